/*
 * Supplies a view factory object on request.
 */
package services;

public interface FactoryProvider {
    Object createViewFactory();
}
