package unnamed;

final class Reserved {
}
