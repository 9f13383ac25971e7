/*
 * Checked exception with a message, thrown for a missing experiment key or an absent analytics
 * service.
 */
package abtesting;

public class AbTestingException extends Exception {
    public AbTestingException(String message) {
        super(message);
    }
}
