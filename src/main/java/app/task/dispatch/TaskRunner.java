/*
 * Runs one small deferred job, picked by the integer kind fixed at construction, with the two
 * carried objects cast to whatever types that branch expects. The branches are unrelated to each
 * other. They complete or fail result holders, forward values to callbacks, query the bundled xray
 * binary, pass a TUN descriptor over a local socket, watch the tun2socks process, restore and
 * persist App Check tokens, wire deferred providers and lazy sets, and apply thread settings
 * before running a wrapped task. No state is shared between runs; each call to run touches only
 * the objects it was built with. Any kind other than 0 through 27 falls to the default branch,
 * which feeds a key/value pair to a consumer.
 */
package app.task.dispatch;

import streams.StreamUtils;

import metrics.ForegroundState;
import metrics.TraceBuilder;
import metrics.TraceEvent;

import receivers.IntentReceiver;

import futures.DeferredFuture;
import concurrent.FutureUtils;

import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.os.StrictMode;
import android.util.Log;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.internal.measurement.l7;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.wisecodex.flutter_v2ray.xray.service.XrayVPNService;

import tasks.FontCallback;
import tasks.TaskHolder;

import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicMarkableReference;

import org.json.JSONException;
import org.json.JSONObject;

import perfprefs.PerfPrefsHolder;

import tasks.ResultCompleter;
import app.AppInstance;
import messaging.MessageChannel;
import messaging.StatusReply;
import platform.PlatformBridge;
import reporting.EventSender;
import priority.DeliveryPriority;
import transport.DeliveryContext;
import transport.DeliveryRuntime;
import perfplugin.PerformancePlugin;
import perfplugin.ResultCallback;
import perfconfig.PerfConfig;
import outcome.Outcome;
import outcome.OutcomeFailure;
import v2ray.V2rayPlugin;
import callbacks.MethodReply;
import callbacks.TaskRef;
import failures.Failures;
import payload.WorkPayload;
import headless.ExperimentUpdater;
import experiments.ExperimentPayload;
import abtesting.AbTesting;
import abtesting.AbTestingException;
import abtesting.ExperimentInfo;
import vpn.VpnConfig;
import lines.LineAction;
import appcheck.AppCheckManager;
import appcheck.AppCheckToken;
import appcheck.TokenStorage;
import components.DeferredProvider;
import components.LazySet;
import components.LazyValue;
import enums.EnumOrdinals;
import builders.StringBuilders;
import supply.ValueSupplier;
import inject.ProviderHandler;
import inject.ValueProvider;
import events.Event;
import events.EventListener;
import threads.ScheduledTask;
import threads.ThreadSettings;
import futurebase.CompletableTask;
import crash.CrashController;
import crash.KeyValueStore;
import workers.Workers;
import pairs.PairConsumer;
import pairs.ValuePair;

public final class TaskRunner implements Runnable {
    /**
     * Selects the switch branch in run; it never changes after construction, so every run of one
     * instance takes the same path.
     */
    public final int kind;
    /**
     * Untyped first argument; each branch casts it, so a mismatch between kind and the stored
     * objects fails at run time with a ClassCastException.
     */
    public final Object first;
    /**
     * Untyped second argument, cast per branch the same way as first.
     */
    public final Object second;

    /**
     * General constructor; the caller must pair kind with objects of the types that branch casts
     * to.
     */
    public TaskRunner(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override public final void run() {
        // Only the descriptor-transfer branch (kind 12) uses this, as its retry counter.
        int count = 0;
        switch (kind) {
            case 0:
                // Hands the list to the holder's target together with the holder's name.
                TaskHolder holder = (TaskHolder) this.first;
                List list = (List) this.second;
                ((ListHandler) holder.target).handle((String) holder.name, list);
                break;
            case 1:
                String appName = (String) this.first;
                ResultCompleter completer = (ResultCompleter) this.second;
                try {
                    // An app lookup that fails is reported through the completer. An
                    // IllegalStateException from delete is swallowed, so deleting an app that is
                    // already gone still completes successfully with null.
                    AppInstance app = AppInstance.forName(appName);
                    try {
                        app.delete();
                    } catch (IllegalStateException unused) {
                    }
                    completer.complete(null);
                    return;
                } catch (Exception error) {
                    completer.fail(error);
                    return;
                }
            case 2:
                FontCallback fontCallback = (FontCallback) this.first;
                Typeface typeface = (Typeface) this.second;
                fontCallback.onTypeface(typeface);
                break;
            case 3:
                MessageChannel channel = (MessageChannel) this.first;
                String message = (String) this.second;
                channel.output.emit(message);
                break;
            case 4:
                PlatformBridge bridge = (PlatformBridge) this.first;
                ResultCompleter replyCompleter = (ResultCompleter) this.second;
                // getClass serves only as a null check and throws NullPointerException before the
                // try; the reply is always a StatusReply built with 0.
                bridge.getClass();
                try {
                    replyCompleter.complete(new StatusReply(0));
                    return;
                } catch (Exception error) {
                    replyCompleter.fail(error);
                    return;
                }
            case 5:
                Intent intent = (Intent) this.first;
                CountDownLatch countDownLatch = (CountDownLatch) this.second;
                FlutterFirebaseMessagingBackgroundService.w.q(intent, countDownLatch);
                break;
            case 6:
                EventSender sender = (EventSender) this.first;
                CountDownLatch doneLatch = (CountDownLatch) this.second;
                // Any exception from building or scheduling the delivery is ignored so that
                // control always reaches countDown; a thread waiting on the latch is released
                // whether scheduling worked or not.
                try {
                    l7 backend = sender.backend;
                    DeliveryPriority priority = DeliveryPriority.HIGHEST;
                    // Derives a copy of the backend's delivery context raised to HIGHEST priority
                    // before handing it to the runtime scheduler.
                    DeliveryContext deliveryContext = ((DeliveryContext) backend.a).withPriority(priority);
                    DeliveryRuntime.getInstance().scheduler.schedule(deliveryContext, 1);
                } catch (Exception unused) {
                }
                doneLatch.countDown();
                break;
            case 7:
                ResultCallback callback = (ResultCallback) this.first;
                PerformancePlugin plugin = (PerformancePlugin) this.second;
                try {
                    // An explicit collectionEnabled setting wins. When it is null, the app's
                    // collection-enabled-by-default flag decides, so the callback always receives
                    // a concrete boolean.
                    Boolean setting = PerfConfig.getInstance().collectionEnabled;
                    Boolean enabled = setting != null ? setting.booleanValue() : AppInstance.getDefault().isCollectionEnabledByDefault();
                    callback.deliver(new Outcome(enabled));
                } catch (Exception error) {
                    plugin.getClass();
                    // Failures from reading either setting go to the callback through reportError
                    // instead of propagating.
                    PerformancePlugin.reportError(callback, error);
                }
                break;
            case 8:
                V2rayPlugin v2rayPlugin = (V2rayPlugin) this.first;
                MethodReply reply = (MethodReply) this.second;
                Object versionResult;
                // asks the bundled xray binary for its version
                try {
                    Context context = v2rayPlugin.context;
                    if (context == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("context");
                        // throwUninitializedPropertyAccessException throws on its own. The throw null only
                        // tells the compiler this path cannot fall through with a null context.
                        throw null;
                    }
                    // Looks for the binary in the app's native library directory. Every outcome
                    // reaches the caller through reply.success as a string: the first output line,
                    // "Unknown version" when the process prints nothing, "Xray not found" when the
                    // file is absent, or "Error: " plus the message.
                    String nativeLibraryDir = context.getApplicationInfo().nativeLibraryDir;
                    File file = new File(nativeLibraryDir, "libxray.so");
                    if (file.exists()) {
                        // Only the first line of the process's standard output is read; the
                        // process itself is not waited on here.
                        InputStream inputStream = Runtime.getRuntime().exec(new String[]{file.getAbsolutePath(), "-version"}).getInputStream();
                        Intrinsics.checkNotNullExpressionValue(inputStream, "getInputStream(...)");
                        Charset charset = Charsets.UTF_8;
                        InputStreamReader inputStreamReader = new InputStreamReader(inputStream, charset);
                        BufferedReader versionReader = new BufferedReader(inputStreamReader, 8192);
                        try {
                            versionResult = versionReader.readLine();
                            if (versionResult == null) {
                                versionResult = "Unknown version";
                            }
                        } catch (Throwable error) {
                            // closeFinally closes the reader while keeping the original error as
                            // the one rethrown; on success the reader is closed explicitly below.
                            CloseableKt.closeFinally(versionReader, error);
                            throw error;
                        }
                        versionReader.close();
                    } else {
                        versionResult = "Xray not found";
                    }
                } catch (Throwable error) {
                    // Any failure, including an exec failure, is wrapped as a failure value, so
                    // the branches below tell success and failure apart by type.
                    versionResult = Failures.createFailure(error);
                }
                // A plain string is sent as is; a failure value goes out through the second check,
                // which extracts its exception.
                if (!(versionResult instanceof OutcomeFailure)) {
                    reply.success((String) versionResult);
                }
                Throwable failure = Outcome.exceptionOf(versionResult);
                if (failure != null) {
                    reply.success("Error: " + failure.getMessage());
                }
                break;
            case 9:
                DeferredFuture deferredFuture = (DeferredFuture) this.first;
                Future future = (ListenableFuture) this.second;
                try {
                    // A cancelled source is propagated by clearing the source reference and
                    // cancelling the deferred future without interrupting it.
                    if (future.isCancelled()) {
                        deferredFuture.source = null;
                        deferredFuture.cancel(false);
                    } else {
                        try {
                            // getDone is used only to surface an error; a successful value is
                            // discarded. An ExecutionException is unwrapped so the deferred future
                            // fails with the real cause rather than the wrapper.
                            FutureUtils.getDone(future);
                            return;
                        } catch (ExecutionException error) {
                            deferredFuture.fail(error.getCause());
                            return;
                        } catch (RuntimeException | Error error) {
                            deferredFuture.fail(error);
                        }
                    }
                } finally {
                    // Runs after every path, including the early returns above, so finish(null) is
                    // always called once the branch ends.
                    deferredFuture.finish(null);
                }
                break;
            case 10:
                DeferredFuture resultFuture = (DeferredFuture) this.first;
                WorkPayload workPayload = (WorkPayload) this.second;
                // Completes the deferred future directly with the given payload.
                resultFuture.finish(workPayload);
                break;
            case 11:
                ExperimentUpdater updater = (ExperimentUpdater) this.first;
                ExperimentPayload experiment = (ExperimentPayload) this.second;
                updater.getClass();
                try {
                    com.bumptech.glide.e_2.k("Updating active experiment: " + experiment.toString());
                    AbTesting abTesting = updater.testing;
                    String experimentId = experiment.getId();
                    String variantId = experiment.getVariant();
                    String triggerEvent = experiment.getTriggerEvent();
                    long startTime = experiment.getStartTime();
                    // The payload's start time is in milliseconds since the epoch and becomes a
                    // Date for the experiment record.
                    Date startDate = new Date(startTime);
                    long triggerTimeout = experiment.getTriggerTimeout();
                    long timeToLive = experiment.getTimeToLive();
                    ExperimentInfo info = new ExperimentInfo(experimentId, variantId, triggerEvent, startDate, triggerTimeout, timeToLive);
                    // checkAvailable and validate run before any experiment is added; an
                    // AbTestingException from either skips the add and is only logged. Other
                    // exception types are not caught and leave run.
                    abTesting.checkAvailable();
                    ExperimentInfo.validate(info.toMap());
                    ArrayList experiments = new ArrayList();
                    HashMap experimentMap = info.toMap();
                    // The trigger event is removed from a fresh copy of the map before it is
                    // converted back, so the record that is registered carries no trigger event;
                    // the info object itself is left unchanged.
                    experimentMap.remove("triggerEvent");
                    experiments.add(ExperimentInfo.fromMap(experimentMap));
                    // The experiment is added as a one-element list.
                    abTesting.addExperiments(experiments);
                } catch (AbTestingException error) {
                    Log.e("FIAM.Headless", "Unable to set experiment as active with ABT, missing analytics?\n" + error.getMessage());
                }
                break;
            case 12:
                String socketPath = (String) this.first;
                FileDescriptor fileDescriptor = (FileDescriptor) this.second;
                // hands the TUN descriptor to tun2socks, retrying up to 10 times
                while (count < 10) {
                    try {
                        Thread.sleep(500L);
                        LocalSocket localSocket = new LocalSocket();
                        try {
                            localSocket.connect(new LocalSocketAddress(socketPath, LocalSocketAddress.Namespace.FILESYSTEM));
                            // The descriptor is attached as ancillary data to the single byte
                            // written next. The descriptor list is then cleared so later writes
                            // carry nothing, and output is shut down to signal the end of the
                            // message.
                            localSocket.setFileDescriptorsForSend(new FileDescriptor[]{fileDescriptor});
                            localSocket.getOutputStream().write(32);
                            localSocket.setFileDescriptorsForSend(null);
                            localSocket.shutdownOutput();
                        } catch (Throwable error) {
                            CloseableKt.closeFinally(localSocket, error);
                            throw error;
                        }
                        localSocket.close();
                        Log.d("XrayVPNService", "Successfully transferred TUN FD to tun2socks");
                        return;
                    } catch (Throwable sendError) {
                        Throwable sendFailure = Outcome.exceptionOf(Failures.createFailure(sendError));
                        // Only the final failure, when count is 9, is logged; earlier failures are
                        // silently retried.
                        if (sendFailure != null && count == 9) {
                            Log.e("XrayVPNService", "Failed to send FD after 10 attempts", sendFailure);
                        }
                        count++;
                    }
                }
                break;
            case 13:
                XrayVPNService xrayVPNService = (XrayVPNService) this.first;
                VpnConfig vpnConfig = (VpnConfig) this.second;
                Object monitorResult;
                // drains tun2socks output, then restarts it if it exits while the service still runs
                try {
                    // Reads the process output line by line until the stream ends, which normally
                    // happens when the process exits. Each line is passed to a LineAction built
                    // with 3.
                    Process tunProcess = xrayVPNService.p;
                    if (tunProcess != null) {
                        InputStream processOutput = tunProcess.getInputStream();
                        if (processOutput != null) {
                            Charset outputCharset = Charsets.UTF_8;
                            InputStreamReader outputReader = new InputStreamReader(processOutput, outputCharset);
                            BufferedReader monitorReader = new BufferedReader(outputReader, 8192);
                            try {
                                StreamUtils.forEachLine(monitorReader, new LineAction(3));
                            } catch (Throwable error) {
                                CloseableKt.closeFinally(monitorReader, error);
                                throw error;
                            }
                            monitorReader.close();
                        }
                    }
                    // The process field is read again after draining. If it is null, exitCode
                    // stays null and the log message shows "null" as the code.
                    Process exitedProcess = xrayVPNService.p;
                    Object exitCode = null;
                    if (exitedProcess != null) {
                        exitCode = exitedProcess.waitFor();
                    }
                    // When the service's q flag is still set after exit, the branch waits one
                    // second and calls h with the same config; otherwise the monitor just ends.
                    if (xrayVPNService.q) {
                        Log.e("XrayVPNService", "tun2socks exited unexpectedly (code: " + exitCode + "), restarting...");
                        Thread.sleep(1000L);
                        xrayVPNService.h(vpnConfig);
                    }
                    monitorResult = Unit.INSTANCE;
                } catch (Throwable error) {
                    monitorResult = Failures.createFailure(error);
                }
                Throwable monitorError = Outcome.exceptionOf(monitorResult);
                if (monitorError != null) {
                    // Interruption, whether as InterruptedIOException from the blocked read or
                    // InterruptedException from waitFor or the sleep, is logged at debug level
                    // only; any other error is logged as an error.
                    if (!(monitorError instanceof InterruptedIOException) && !(monitorError instanceof InterruptedException)) {
                        Log.e("XrayVPNService", "Error in tun2socks monitor", monitorError);
                    } else {
                        Log.d("XrayVPNService", "tun2socks monitor thread interrupted");
                    }
                }
                break;
            case 14:
                JobInfoSchedulerService jobInfoSchedulerService = (JobInfoSchedulerService) this.first;
                JobParameters jobParameters = (JobParameters) this.second;
                // Passing false tells JobScheduler the job does not need to be rescheduled.
                jobInfoSchedulerService.jobFinished(jobParameters, false);
                break;
            case 15:
                AppCheckManager appCheckManager = (AppCheckManager) this.first;
                ResultCompleter tokenCompleter = (ResultCompleter) this.second;
                TokenStorage storage = appCheckManager.storage;
                String tag = TokenStorage.logger.tag;
                LazyValue preferences = storage.preferences;
                // Both the token type and the token string must be present for a restore; if
                // either is missing, nothing is parsed and the cached token stays as it was.
                String tokenType = ((SharedPreferences) preferences.get()).getString("com.google.firebase.appcheck.TOKEN_TYPE", null);
                String storedToken = ((SharedPreferences) preferences.get()).getString("com.google.firebase.appcheck.APP_CHECK_TOKEN", null);
                AppCheckToken restoredToken = null;
                if (tokenType != null && storedToken != null) {
                    try {
                        int typeIndex;
                        // Only the two stored type names are recognised. Any other value throws
                        // IllegalArgumentException, which the catch below turns into a log line
                        // and the removal of both stored keys.
                        if (tokenType.equals("DEFAULT_APP_CHECK_TOKEN")) {
                            typeIndex = 1;
                        } else {
                            if (!tokenType.equals("UNKNOWN_APP_CHECK_TOKEN")) {
                                throw new IllegalArgumentException("No enum constant com.google.firebase.appcheck.internal.StorageHelper.TokenType.".concat(tokenType));
                            }
                            typeIndex = 2;
                        }
                        // The chosen type index goes through EnumOrdinals.ordinal. Ordinal 0
                        // selects the default parser, ordinal 1 the unknown-token parser, and
                        // anything else is only logged.
                        int ordinal = EnumOrdinals.ordinal(typeIndex);
                        if (ordinal == 0) {
                            restoredToken = AppCheckToken.parseDefault(storedToken);
                        } else if (ordinal == 1) {
                            restoredToken = AppCheckToken.parseUnknown(storedToken);
                        } else {
                            Log.e(tag, "Reached unreachable section in #retrieveAppCheckToken()", null);
                        }
                    } catch (IllegalArgumentException error) {
                        Log.e(tag, StringBuilders.concat("Failed to parse TokenType of stored token  with type [", tokenType, "] with exception: ").append(error.getMessage()).toString(), null);
                        ((SharedPreferences) preferences.get()).edit().remove("com.google.firebase.appcheck.APP_CHECK_TOKEN").remove("com.google.firebase.appcheck.TOKEN_TYPE").apply();
                    }
                }
                // The cache is replaced only when a token was actually parsed, and the completer
                // is completed with null in every case, so callers cannot tell from it whether
                // anything was restored.
                if (restoredToken != null) {
                    appCheckManager.cachedToken = restoredToken;
                }
                tokenCompleter.complete(null);
                break;
            case 16:
                AppCheckManager appCheckManager2 = (AppCheckManager) this.first;
                AppCheckToken appCheckToken = (AppCheckToken) this.second;
                LazyValue tokenPrefs = appCheckManager2.storage.preferences;
                // An AppCheckToken is stored as JSON with token, receivedAt and expiresIn, under
                // the default type tag. If serialization fails, the token key is written with null
                // while the type is still set to default.
                if (appCheckToken instanceof AppCheckToken) {
                    SharedPreferences.Editor editor = ((SharedPreferences) tokenPrefs.get()).edit();
                    appCheckToken.getClass();
                    String serializedToken = null;
                    try {
                        JSONObject json = new JSONObject();
                        json.put("token", appCheckToken.token);
                        json.put("receivedAt", appCheckToken.receivedAt);
                        json.put("expiresIn", appCheckToken.expiresIn);
                        serializedToken = json.toString();
                    } catch (JSONException error) {
                        Log.e("n2.b", "Could not serialize token: " + error.getMessage());
                    }
                    editor.putString("com.google.firebase.appcheck.APP_CHECK_TOKEN", serializedToken).putString("com.google.firebase.appcheck.TOKEN_TYPE", "DEFAULT_APP_CHECK_TOKEN").apply();
                } else {
                    ((SharedPreferences) tokenPrefs.get()).edit().putString("com.google.firebase.appcheck.APP_CHECK_TOKEN", appCheckToken.token).putString("com.google.firebase.appcheck.TOKEN_TYPE", "UNKNOWN_APP_CHECK_TOKEN").apply();
                }
                break;
            case 17:
                ((IntentReceiver) this.first).onIntent((Intent) this.second);
                break;
            case 18:
                ValueSupplier supplier = (ValueSupplier) this.first;
                ResultCompleter valueCompleter = (ResultCompleter) this.second;
                try {
                    // The supplier's result, including null, completes the completer; any
                    // exception fails it instead.
                    valueCompleter.complete(supplier.compute());
                    return;
                } catch (Exception error) {
                    valueCompleter.fail(error);
                    return;
                }
            case 19:
                PerfPrefsHolder prefsHolder = (PerfPrefsHolder) this.first;
                Context appContext = (Context) this.second;
                // Opens the private preferences file only once: when preferences are already set
                // or no context is given, nothing happens.
                if (prefsHolder.preferences == null && appContext != null) {
                    prefsHolder.preferences = appContext.getSharedPreferences("FirebasePerfSharedPrefs", Context.MODE_PRIVATE);
                    break;
                }
                break;
            case 20:
                DeferredProvider deferredProvider = (DeferredProvider) this.first;
                ValueProvider valueProvider = (ValueProvider) this.second;
                // A delegate other than the UNSET marker means provide already ran, so a second
                // call is rejected.
                if (deferredProvider.delegate != DeferredProvider.UNSET) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                ProviderHandler handler;
                // The handler is taken and cleared, and the delegate installed, under the
                // provider's lock. The handler is then called outside the lock with the new
                // provider.
                synchronized (deferredProvider) {
                    handler = deferredProvider.handler;
                    deferredProvider.handler = null;
                    deferredProvider.delegate = valueProvider;
                }
                handler.handle(valueProvider);
                break;
            case 21:
                LazySet lazySet = (LazySet) this.first;
                ValueProvider addedProvider = (ValueProvider) this.second;
                synchronized (lazySet) {
                    // While values is still null the provider is queued unresolved; once values
                    // exists, the provider is resolved at once and its value added. The lock keeps
                    // an add from being lost between the null check and the insert.
                    if (lazySet.values == null) {
                        lazySet.pending.add(addedProvider);
                    } else {
                        lazySet.values.add(addedProvider.get());
                    }
                }
                break;
            case 22:
                Map.Entry entry = (Map.Entry) this.first;
                Event event = (Event) this.second;
                ((EventListener) entry.getKey()).onEvent(event);
                break;
            case 23:
                ThreadSettings settings = (ThreadSettings) this.first;
                Runnable runnable = (Runnable) this.second;
                // Priority and StrictMode policy are set on the current thread before the wrapped
                // runnable runs, and they remain in force on that thread afterwards. A null policy
                // leaves the existing one unchanged.
                android.os.Process.setThreadPriority(settings.priority);
                StrictMode.ThreadPolicy threadPolicy = settings.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                runnable.run();
                return;
            case 24:
                Callable callable = (Callable) this.first;
                CompletableTask task = (ScheduledTask) ((TaskRef) this.second).task;
                try {
                    // The callable's return value completes the task; an Exception completes it
                    // exceptionally instead of propagating.
                    task.complete(callable.call());
                } catch (Exception error) {
                    task.completeExceptionally(error);
                }
                break;
            case 25:
                AppStartTrace appStartTrace = (AppStartTrace) this.first;
                com.google.protobuf.s_2 traceBuilder = (TraceBuilder) this.second;
                // Builds the event from the builder with i and passes it to the trace's p together
                // with FOREGROUND_BACKGROUND.
                appStartTrace.p.c((TraceEvent) traceBuilder.i(), ForegroundState.FOREGROUND_BACKGROUND);
                break;
            case 26:
                KeyValueStore store = (KeyValueStore) this.first;
                String key = (String) this.second;
                // Records false for the key in the store.
                store.put(key, Boolean.FALSE);
                break;
            case 27:
                CrashController crashController = (CrashController) this.first;
                String value = (String) this.second;
                TaskHolder metadata = crashController.session.metadata;
                metadata.getClass();
                // The value is cut with TextLimits.truncate at 1024 before it is compared, so two
                // inputs that differ only beyond that limit count as equal.
                String truncated = TextLimits.truncate(1024, value);
                AtomicMarkableReference pending = (AtomicMarkableReference) metadata.pendingValue;
                synchronized (pending) {
                    String current = (String) pending.getReference();
                    // The null-aware comparison treats two nulls as equal. An unchanged value
                    // returns early without scheduling any work.
                    if (truncated == null ? current == null : truncated.equals(current)) {
                        return;
                    }
                    // The reference is set together with a true mark while the lock is held, and
                    // the background dispatch task for this metadata is submitted only after the
                    // lock is released.
                    pending.set(truncated, true);
                }
                ((Workers) metadata.workers).background.submit(new DispatchTask(0, metadata));
                break;
            default:
                PairConsumer consumer = (PairConsumer) this.first;
                ValuePair pair = (ValuePair) this.second;
                consumer.getClass();
                // Any kind not matched above ends here and hands the pair's key and value to the
                // consumer; getClass above acts only as a null check.
                consumer.accept(pair.key, pair.value);
                break;
        }
    }

    /**
     * Builds a kind 9 runner that links the deferred future to its source future.
     */
    public TaskRunner(DeferredFuture future, ListenableFuture source, int marker) {
        kind = 9;
        this.first = future;
        this.second = source;
    }

    /**
     * Builds a kind 12 runner that stores the socket path and the descriptor to send.
     */
    public TaskRunner(XrayVPNService service, String socketPath, FileDescriptor descriptor) {
        kind = 12;
        this.first = socketPath;
        this.second = descriptor;
    }
}
