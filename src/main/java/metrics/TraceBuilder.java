/*
 * Subclass of s_2 whose i override returns a new, empty TraceEvent on each call.
 */
package metrics;

import com.google.protobuf.s_2;

public class TraceBuilder extends s_2 {
    @Override public Object i() {
        return new TraceEvent();
    }
}
