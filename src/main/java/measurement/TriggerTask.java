/*
 * Runnable that drains the service's pending triggers and logs how many it took; run does not read
 * kind.
 */
package measurement;

/** Only kind 0 (triggers available) is built. */
public final class TriggerTask implements Runnable {
    public final int kind;
    public final MeasurementService service;

    public TriggerTask(int kind, MeasurementService service) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public void run() {
        service.handleTriggers();
    }
}
