/*
 * Empty class with no fields or methods.
 */
package render;

public class Layer {
}
