/*
 * Empty final class with no fields, methods or declared constructors.
 */
package game;

final class AccessTag {
}
