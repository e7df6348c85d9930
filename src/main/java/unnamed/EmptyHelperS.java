package unnamed;

final class EmptyHelperS {
}
