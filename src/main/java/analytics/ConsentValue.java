/*
 * Consent states. ConsentParser gives UNINITIALIZED for any character other than '1' or '0'.
 */
package analytics;

public enum ConsentValue {
    UNINITIALIZED, DENIED, GRANTED
}
