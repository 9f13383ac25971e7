// Stand-in for the messaging plugin's background service and its executor (w) feeding the background isolate.
package io.flutter.plugins.firebase.messaging;

import android.content.Intent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

public class FlutterFirebaseMessagingBackgroundService {
    public static final Executor w = new Executor();

    public static final class Executor {
        /** Intents the background isolate stand-in has handled. */
        public final List<Intent> handled = new CopyOnWriteArrayList<>();

        public void q(Intent intent, CountDownLatch latch) {
            handled.add(intent);
            if (latch != null) {
                latch.countDown();
            }
        }
    }
}
