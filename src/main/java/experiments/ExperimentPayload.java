/*
 * Immutable record of one experiment: its id, variant and trigger event name, plus three long
 * values for start time, trigger timeout and time to live. All are set once in the constructor and
 * read back through plain getters.
 */
package experiments;

public class ExperimentPayload {
    private final String id, variant, triggerEvent;
    private final long startTime, triggerTimeout, timeToLive;

    public ExperimentPayload(String id, String variant, String triggerEvent, long startTime, long triggerTimeout, long timeToLive) {
        this.id = id;
        this.variant = variant;
        this.triggerEvent = triggerEvent;
        this.startTime = startTime;
        this.triggerTimeout = triggerTimeout;
        this.timeToLive = timeToLive;
    }

    public String getId() { return id; }
    public String getVariant() { return variant; }
    public String getTriggerEvent() { return triggerEvent; }
    public long getStartTime() { return startTime; }
    public long getTriggerTimeout() { return triggerTimeout; }
    public long getTimeToLive() { return timeToLive; }
}
