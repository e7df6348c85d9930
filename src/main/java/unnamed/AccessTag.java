/*
 * Declares an empty package-private final class that has no members or behavior.
 */
package unnamed;

final class AccessTag {
}
