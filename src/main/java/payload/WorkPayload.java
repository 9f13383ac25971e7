/*
 * Empty class with no fields or methods.
 */
package payload;

public class WorkPayload {
}
