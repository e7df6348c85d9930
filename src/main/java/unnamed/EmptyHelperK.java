package unnamed;

final class EmptyHelperK {
}
