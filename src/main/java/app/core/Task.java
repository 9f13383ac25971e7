package app.core;

import launcher.ActionReceiver;
import measurement.MeasurementService;

/** Only kind 29 is built: the batches notice, with the measurement ActionReceiver as target. */
public final class Task implements Runnable {
    public final int kind;
    public final Object target;

    public Task(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * kind is not checked: target must be an ActionReceiver whose target is a MeasurementService.
     */
    @Override
    public void run() {
        ((MeasurementService) ((ActionReceiver) target).target).uploadBatches();
    }
}
