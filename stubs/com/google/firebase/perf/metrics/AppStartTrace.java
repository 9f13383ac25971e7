// Stand-in for the performance library's app start trace and its transport manager (p).
package com.google.firebase.perf.metrics;

import metrics.ForegroundState;
import metrics.TraceEvent;

public class AppStartTrace {
    public final Transport p = new Transport();

    public static final class Transport {
        public volatile TraceEvent event;
        public volatile ForegroundState state;

        /** Records the trace as sent with the app's state. */
        public void c(TraceEvent event, ForegroundState state) {
            this.event = event;
            this.state = state;
        }
    }
}
