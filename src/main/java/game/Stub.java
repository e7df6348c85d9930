package game;

final class Stub {
}
