package unnamed;

final class EmptyHelper {
}
