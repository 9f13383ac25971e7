/*
 * Empty class; it declares no state or behaviour.
 */
package platform;

public class Session {
}
