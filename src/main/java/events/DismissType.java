/*
 * The single dismissal type, AUTO; CallbackHandler logs it by name.
 */
package events;

public enum DismissType {
    AUTO
}
