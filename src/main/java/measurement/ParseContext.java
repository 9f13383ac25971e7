/*
 * Carries no state; it has no fields or methods.
 */
package measurement;

public final class ParseContext {
}
