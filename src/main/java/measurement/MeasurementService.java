package measurement;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

/** Holds the parts the app receiver uses and the work its notices start. */
public final class MeasurementService {
    public final Logger logger = new Logger();
    public final MeasurementSettings settings = new MeasurementSettings();
    public final TaskRunner executor = new TaskRunner();
    public final Queue pendingTriggers = new ConcurrentLinkedQueue();
    public final Queue pendingBatches = new ConcurrentLinkedQueue();
    public final List uploadedBatches = new CopyOnWriteArrayList();

    /**
     * Throws only for null; a non-null part passes with no other check.
     */
    public static void checkInitialized(Object part) {
        if (part == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    /** Takes every queued trigger off the queue and logs how many were handled. */
    public void handleTriggers() {
        int count = 0;
        // Drains until the queue is empty, so triggers other threads add meanwhile may be counted
        // too.
        while (pendingTriggers.poll() != null) {
            count++;
        }
        // Logs even when the count is 0.
        logger.infoLogger.log("Triggers handled: " + count);
    }

    /** Moves every queued batch to the uploaded list. */
    public void uploadBatches() {
        // poll removes each batch before it is added, so concurrent callers never move the same
        // batch twice.
        for (Object batch; (batch = pendingBatches.poll()) != null; ) {
            uploadedBatches.add(batch);
        }
    }
}
