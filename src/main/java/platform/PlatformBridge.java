/*
 * Empty class with no fields or methods.
 */
package platform;

public class PlatformBridge {
}
