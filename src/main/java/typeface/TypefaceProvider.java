/*
 * Exposes one shared TypefaceFactory, created when the class initializes.
 */
package typeface;

import compat.TypefaceFactory;

public final class TypefaceProvider {
    public static final TypefaceFactory factory = new TypefaceFactory();
}
