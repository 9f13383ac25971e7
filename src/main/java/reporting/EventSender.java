/*
 * Holds one public, mutable l7 field named backend.
 */
package reporting;

import com.google.android.gms.internal.measurement.l7;

public class EventSender {
    public l7 backend;
}
