package unnamed;

final class EmptyHelperR {
}
