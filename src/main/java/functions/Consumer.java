/*
 * Takes one untyped value through accept and returns nothing.
 */
package functions;

public interface Consumer {
    void accept(Object value);
}
