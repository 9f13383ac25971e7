/*
 * Handles three unrelated broadcasts in one receiver, choosing by kind what target must be. Kind 0
 * closes a WebViewActivity. Kind 1 sends measurement broadcasts to a MeasurementService, which
 * logs them and queues work on its executor. Any other kind treats target as a ConnectionHandler
 * and turns the intent's connection stats into a list of strings for its listener. If target's
 * type does not match kind, the cast throws ClassCastException.
 */
package launcher;

import measurement.MeasurementFlags;
import measurement.MeasurementService;
import measurement.TaskRunner;
import measurement.TriggerTask;

import app.core.Task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.internal.measurement.T1_2;

import io.flutter.plugins.urllauncher.WebViewActivity;

import java.io.Serializable;
import java.util.ArrayList;

import connection.ConnectionHandler;
import connection.StateMapper;

import status.ConnectionState;

import collections.Lists;

import events.Listener;

public final class ActionReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object target;

    public ActionReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Same as kind 1 in the general constructor.
     */
    public ActionReceiver(MeasurementService measurementService) {
        this.kind = 1;
        this.target = measurementService;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            case 0:
                // Any other action is ignored, and the activity stays open.
                if ("close action".equals(intent.getAction())) {
                    ((WebViewActivity) this.target).finish();
                    return;
                }
                return;
            case 1:
                MeasurementService measurementService = (MeasurementService) this.target;
                // Each logger and executor use is preceded by checkInitialized on that object.
                if (intent == null) {
                    MeasurementService.checkInitialized(measurementService.logger);
                    measurementService.logger.errorLogger.log("App receiver called with null intent");
                    return;
                }
                String action = intent.getAction();
                if (action == null) {
                    MeasurementService.checkInitialized(measurementService.logger);
                    measurementService.logger.errorLogger.log("App receiver called with null action");
                    return;
                }
                int i = -1;
                // Standard string switch: the hash picks a case, equals confirms it. A hash match
                // whose equals fails falls through the following checks to default, so i ends as 0
                // for triggers, 1 for batches and -1 for anything else.
                switch (action.hashCode()) {
                    case -1928239649:
                        if (action.equals("com.google.android.gms.measurement.TRIGGERS_AVAILABLE")) {
                            i = 0;
                            break;
                        }
                    case 1279883384:
                        if (action.equals("com.google.android.gms.measurement.BATCHES_AVAILABLE")) {
                            i = 1;
                            break;
                        }
                    default:
                        break;
                }
                switch (i) {
                    case 0:
                        T1_2.a();
                        // Trigger work runs only while the TRIGGERS_ENABLED setting is on;
                        // otherwise the broadcast is dropped without a log line.
                        if (measurementService.settings.isEnabled(null, MeasurementFlags.TRIGGERS_ENABLED)) {
                            MeasurementService.checkInitialized(measurementService.logger);
                            measurementService.logger.infoLogger.log("App receiver notified triggers are available");
                            TaskRunner taskRunner = measurementService.executor;
                            MeasurementService.checkInitialized(taskRunner);
                            taskRunner.run(new TriggerTask(0, measurementService));
                            return;
                        }
                        return;
                    case 1:
                        MeasurementService.checkInitialized(measurementService.logger);
                        measurementService.logger.infoLogger.log("[sgtm] App Receiver notified batches are available");
                        TaskRunner taskRunner2 = measurementService.executor;
                        MeasurementService.checkInitialized(taskRunner2);
                        // The queued Task gets this receiver, not the service.
                        taskRunner2.run(new Task(29, this));
                        return;
                    default:
                        MeasurementService.checkInitialized(measurementService.logger);
                        measurementService.logger.errorLogger.log("App receiver called with unknown action");
                        return;
                }
            default:
                ConnectionHandler connectionHandler = (ConnectionHandler) this.target;
                // With no intent or no listener there is nobody to notify, so nothing is parsed.
                if (intent == null || connectionHandler.listener == null) {
                    return;
                }
                Serializable serializableExtra = intent.getSerializableExtra("STATE");
                // An extra that is absent or of another type leaves state null, which maps to -1
                // and so to "DISCONNECTED".
                ConnectionState state = null;
                if (serializableExtra instanceof ConnectionState) {
                    state = (ConnectionState) serializableExtra;
                }
                // Mapped index 1 is "CONNECTED", 2 is "CONNECTING", 3 is "AUTO_DISCONNECTED", and
                // anything else is "DISCONNECTED"; for example, a state mapped to 2 reports
                // "CONNECTING".
                int ordinal = state == null ? -1 : StateMapper.STATE_INDEX_MAP[state.ordinal()];
                String stateName = "DISCONNECTED";
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        if (ordinal == 3) {
                            stateName = "AUTO_DISCONNECTED";
                        }
                    } else {
                        stateName = "CONNECTING";
                    }
                } else {
                    stateName = "CONNECTED";
                }
                String stringExtra = intent.getStringExtra("DURATION");
                // Order matters to the listener: duration (default "0"), upload speed, download
                // speed, upload traffic, download traffic (decimal longs, default "0"), state
                // name, then remaining time, which may be null.
                ArrayList list = Lists.toList(stringExtra == null ? "0" : stringExtra, String.valueOf(intent.getLongExtra("UPLOAD_SPEED", 0)), String.valueOf(intent.getLongExtra("DOWNLOAD_SPEED", 0)), String.valueOf(intent.getLongExtra("UPLOAD_TRAFFIC", 0)), String.valueOf(intent.getLongExtra("DOWNLOAD_TRAFFIC", 0)), stateName, intent.getStringExtra("REMAINING_TIME"));
                Listener listener = connectionHandler.listener;
                if (listener != null) {
                    listener.onEvent(list);
                    return;
                }
                return;
        }
    }
}
