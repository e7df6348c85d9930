package unnamed;

final class Token {
}
