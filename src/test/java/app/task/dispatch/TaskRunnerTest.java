/*
 * Exercises TaskRunner under Robolectric: an integer as the first constructor argument picks which
 * job run() performs on the remaining arguments. Each test builds the collaborator objects a job
 * reads, calls run() directly on the test thread, and then checks collaborator fields, recorded
 * replies or Robolectric's captured log. Two constructor forms take no job number: one takes a
 * service, a socket path and a descriptor, and the other takes a mirror future, a source and an
 * int. Process-wide singletons such as DeliveryRuntime and PerfConfig persist between tests, so
 * the tests that depend on them clear or reset them.
 */
package app.task.dispatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import abtesting.AbTesting;
import abtesting.ExperimentInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Process;
import android.os.StrictMode;
import appcheck.AppCheckManager;
import appcheck.AppCheckToken;
import appcheck.TokenStorage;
import app.AppInstance;
import callbacks.MethodReply;
import callbacks.TaskRef;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.internal.measurement.l7;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.wisecodex.flutter_v2ray.xray.service.XrayVPNService;
import components.DeferredProvider;
import components.LazySet;
import components.LazyValue;
import crash.CrashController;
import crash.KeyValueStore;
import events.Event;
import events.EventListener;
import experiments.ExperimentPayload;
import futures.DeferredFuture;
import headless.ExperimentUpdater;
import inject.ValueProvider;
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;
import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicMarkableReference;
import messaging.MessageChannel;
import messaging.StatusReply;
import metrics.ForegroundState;
import metrics.TraceBuilder;
import metrics.TraceEvent;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowJobService;
import org.robolectric.shadows.ShadowLog;
import outcome.Outcome;
import pairs.PairConsumer;
import pairs.ValuePair;
import payload.WorkPayload;
import perfconfig.PerfConfig;
import perfplugin.PerformancePlugin;
import perfplugin.ResultCallback;
import perfprefs.PerfPrefsHolder;
import platform.PlatformBridge;
import priority.DeliveryPriority;
import receivers.IntentReceiver;
import reporting.EventSender;
import supply.ValueSupplier;
import tasks.FontCallback;
import tasks.ResultCompleter;
import tasks.TaskHolder;
import threads.ScheduledTask;
import threads.ThreadSettings;
import transport.DeliveryContext;
import transport.DeliveryRuntime;
import v2ray.V2rayPlugin;
import vpn.VpnConfig;
import workers.Workers;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnerTest {
    /**
     * JUnit gives each test a fresh temporary directory and deletes it afterwards; it serves as
     * the native library directory and as the parent of the socket path.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The state of this ListenableFuture is driven only through CompletableFuture methods.
     * addListener registers nothing, so any listener passed to it never fires, and the tests
     * complete or cancel a source before running the job.
     */
    static class Source extends CompletableFuture<Object> implements ListenableFuture<Object> {
        @Override public void addListener(Runnable listener, Executor executor) {}
    }

    /**
     * Matches on a prefix of each message logged under the tag, so messages with extra trailing
     * detail still count.
     */
    private static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.startsWith(message));
    }

    /**
     * The same plugin runs job 8 three times. The first run happens before any core binary exists.
     * The second runs after an executable script is written as libxray.so. The third runs with
     * context cleared. The expected replies show the script being called with "-version" in place
     * of $1, and only its first output line, without "second", being returned.
     */
    @Test public void v2_coreVersion() throws Exception {
        V2rayPlugin plugin = new V2rayPlugin();
        plugin.context = context;
        File dir = tmp.newFolder();
        // Pointing nativeLibraryDir at the empty folder is what makes the first run answer "Xray
        // not found".
        context.getApplicationInfo().nativeLibraryDir = dir.getPath();
        List<String> replies = new ArrayList<>();
        new TaskRunner(8, plugin, (MethodReply) replies::add).run();
        File core = new File(dir, "libxray.so");
        Files.write(core.toPath(), "#!/bin/sh\necho \"Xray 1.8.0 ($1)\"\necho second\n".getBytes());
        // If the file cannot be made executable, the second run could not start the script and
        // would not produce the version reply.
        assertTrue(core.setExecutable(true));
        new TaskRunner(8, plugin, (MethodReply) replies::add).run();
        plugin.context = null;
        new TaskRunner(8, plugin, (MethodReply) replies::add).run();
        assertEquals(Arrays.asList("Xray not found", "Xray 1.8.0 (-version)",
                "Error: lateinit property context has not been initialized"), replies);
    }

    // Robolectric cannot connect local sockets, so this covers the give-up after 10 tries.
    @Test public void v4_descriptorGivesUpAfterTenTries() {
        // The elapsed time across the ten tries must reach 5,000,000,000 ns, which is five
        // seconds.
        long start = System.nanoTime();
        // No server ever listens on this socket path, so every try fails.
        new TaskRunner(new XrayVPNService(), new File(tmp.getRoot(), "tun.sock").getPath(), FileDescriptor.in).run();
        assertTrue(System.nanoTime() - start >= 5_000_000_000L);
        assertTrue(logged("XrayVPNService", "Failed to send FD after 10 attempts"));
    }

    /**
     * Job 13 restarts only when q is true. In the first run the process has already exited with
     * code 0, so the job logs an unexpected exit, increases restarts to 1 and stores the given
     * config. In the second run q is false, so restarts stays at 1.
     */
    @Test public void v5_tun2socksRestart() throws Exception {
        XrayVPNService service = new XrayVPNService();
        VpnConfig config = new VpnConfig();
        // The command prints one line and exits with status 0, which is the code quoted in the
        // expected log message.
        service.p = new ProcessBuilder("sh", "-c", "echo line").start();
        service.q = true;
        new TaskRunner(13, service, config).run();
        assertTrue(logged("XrayVPNService", "tun2socks exited unexpectedly (code: 0)"));
        assertEquals(1, service.restarts);
        assertSame(config, service.config);
        service.p = new ProcessBuilder("sh", "-c", "echo line").start();
        service.q = false;
        new TaskRunner(13, service, config).run();
        assertEquals(1, service.restarts);
    }

    /**
     * Without an analytics object, job 11 only logs and leaves active empty. After analytics is
     * set to any object, the same payload yields one ExperimentInfo. "exp1" becomes experimentId
     * and 1000L becomes startTime as new Date(1000). triggerEvent stays null even though
     * "purchase" was passed.
     */
    @Test public void m5_experimentActivation() {
        ExperimentUpdater updater = new ExperimentUpdater();
        updater.testing = new AbTesting();
        ExperimentPayload payload = new ExperimentPayload("exp1", "B", "purchase", 1000L, 5000L, 60000L);
        new TaskRunner(11, updater, payload).run();
        assertTrue(updater.testing.active.isEmpty());
        assertTrue(logged("FIAM.Headless", "Unable to set experiment as active"));
        updater.testing.analytics = new Object();
        new TaskRunner(11, updater, payload).run();
        ExperimentInfo info = updater.testing.active.get(0);
        assertEquals("exp1", info.experimentId);
        assertNull(info.triggerEvent);
        assertEquals(new Date(1000L), info.startTime);
    }

    /**
     * Two runs of job 6 share a latch of 2, and each run counts it down once, including the run
     * whose scheduling throws. Only the first run reaches the scheduler. It records a context with
     * backend "cct" and priority HIGHEST, not the DEFAULT it was given, mapped to 1.
     */
    @Test public void s6_eventDelivery() {
        l7 backend = new l7();
        backend.a = new DeliveryContext("cct", DeliveryPriority.DEFAULT);
        EventSender sender = new EventSender();
        sender.backend = backend;
        Map<DeliveryContext, Integer> due = DeliveryRuntime.getInstance().scheduler.due;
        // The map belongs to the process-wide DeliveryRuntime instance, so entries from earlier
        // tests must be removed before the size check.
        due.clear();
        CountDownLatch latch = new CountDownLatch(2);
        new TaskRunner(6, sender, latch).run();
        backend.a = null; // scheduling throws, the latch still counts down
        new TaskRunner(6, sender, latch).run();
        assertEquals(0, latch.getCount());
        DeliveryContext sent = due.keySet().iterator().next();
        assertEquals(1, due.size());
        assertEquals("cct", sent.backendName);
        assertEquals(DeliveryPriority.HIGHEST, sent.priority);
        assertEquals(1, (int) due.get(sent));

        // Job 14 with a null argument finishes the job on the set-up service and asks for no
        // reschedule.
        JobInfoSchedulerService service = Robolectric.setupService(JobInfoSchedulerService.class);
        new TaskRunner(14, service, null).run();
        ShadowJobService shadow = shadowOf(service);
        assertTrue(shadow.getIsJobFinished());
        assertFalse(shadow.getIsRescheduleNeeded());
    }

    /**
     * Job 16 saves the token with type DEFAULT_APP_CHECK_TOKEN. Job 15 is then run on a new
     * manager that shares the same storage: it reads the token back into cachedToken (token "tok",
     * expiresIn 3600) and completes the ResultCompleter. Once the stored type reads "OTHER", job
     * 15 clears all preferences instead.
     */
    @Test public void s7_appCheckToken() {
        SharedPreferences prefs = context.getSharedPreferences("appcheck", Context.MODE_PRIVATE);
        AppCheckManager manager = new AppCheckManager();
        manager.storage = new TokenStorage();
        // The supplier defers to the "appcheck" preferences file fetched above.
        manager.storage.preferences = new LazyValue(() -> prefs);
        new TaskRunner(16, manager, new AppCheckToken("tok", 10L, 3600L)).run();
        assertEquals("DEFAULT_APP_CHECK_TOKEN", prefs.getString("com.google.firebase.appcheck.TOKEN_TYPE", null));

        AppCheckManager restored = new AppCheckManager();
        restored.storage = manager.storage;
        ResultCompleter done = new ResultCompleter();
        new TaskRunner(15, restored, done).run();
        assertTrue(done.isDone());
        assertEquals("tok", restored.cachedToken.token);
        assertEquals(3600L, restored.cachedToken.expiresIn);

        // apply() updates the in-memory preferences at once, so the next run already reads
        // "OTHER".
        prefs.edit().putString("com.google.firebase.appcheck.TOKEN_TYPE", "OTHER").apply();
        new TaskRunner(15, restored, new ResultCompleter()).run();
        assertTrue(prefs.getAll().isEmpty());
    }

    @Test public void s8_crashMetadata() throws Exception {
        MetadataStore store = new MetadataStore(context);
        TaskHolder rollouts = new TaskHolder();
        rollouts.name = "rollouts";
        rollouts.target = store;
        List<String> list = Arrays.asList("r1", "r2");
        // Job 0 writes the list under the holder's name. It is read back through a second
        // MetadataStore on the same context, so the check does not depend on the first store
        // object's own fields.
        new TaskRunner(0, rollouts, list).run();
        assertEquals(list, new MetadataStore(context).readList("rollouts"));

        KeyValueStore keys = new KeyValueStore();
        // Job 26 records Boolean.FALSE under the given key.
        new TaskRunner(26, keys, "flag").run();
        assertEquals(Boolean.FALSE, keys.get("flag"));

        // With one thread, the completed task count equals the number of writes the job submitted.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);
        TaskHolder metadata = new TaskHolder();
        metadata.key = "session1";
        metadata.store = store;
        metadata.pendingValue = new AtomicMarkableReference<String>(null, false);
        metadata.workers = new Workers(pool);
        CrashController controller = new CrashController();
        controller.session = new CrashController.Session();
        controller.session.metadata = metadata;
        // Job 27 runs twice with the same user id. Only one pool task completes, so repeating an
        // identical value submits no second write.
        new TaskRunner(27, controller, "user-1").run();
        new TaskRunner(27, controller, "user-1").run();
        // Shutting down and awaiting termination guarantees the queued write has finished before
        // the task count and the stored value are read.
        pool.shutdown();
        assertTrue(pool.awaitTermination(5, TimeUnit.SECONDS));
        assertEquals(1, pool.getCompletedTaskCount());
        assertEquals("user-1", new MetadataStore(context).readValue("session1"));
    }

    /**
     * Once an AppInstance named "second" exists, job 1 completes with null the first time. The
     * same call then completes exceptionally, because the name is no longer found. Job 4 replies
     * with a StatusReply whose status is 0.
     */
    @Test public void s9_corePlugin() throws Exception {
        new AppInstance(context, "second");
        ResultCompleter deleted = new ResultCompleter();
        new TaskRunner(1, "second", deleted).run();
        assertNull(deleted.get());
        ResultCompleter unknown = new ResultCompleter();
        new TaskRunner(1, "second", unknown).run();
        assertTrue(unknown.isCompletedExceptionally());

        ResultCompleter reply = new ResultCompleter();
        new TaskRunner(4, new PlatformBridge(), reply).run();
        assertEquals(0, ((StatusReply) reply.get()).status);
    }

    @Test public void s10_performance() {
        List<Outcome> outcomes = new ArrayList<>();
        // Job 7 reports the singleton's FALSE setting through the callback. The setting is reset
        // to null before the assertion, so a failing assertion still leaves later tests with the
        // unset value.
        PerfConfig.getInstance().collectionEnabled = Boolean.FALSE;
        new TaskRunner(7, (ResultCallback) outcomes::add, new PerformancePlugin()).run();
        PerfConfig.getInstance().collectionEnabled = null;
        assertEquals(Boolean.FALSE, outcomes.get(0).value);

        PerfPrefsHolder holder = new PerfPrefsHolder();
        // Job 19 keeps the "FirebasePerfSharedPrefs" preferences from the context. assertSame
        // depends on the context returning one instance per file name.
        new TaskRunner(19, holder, context).run();
        assertSame(context.getSharedPreferences("FirebasePerfSharedPrefs", 0), holder.preferences);

        AppStartTrace trace = new AppStartTrace();
        // Job 25 fills trace.p with a TraceEvent and the FOREGROUND_BACKGROUND state.
        new TaskRunner(25, trace, new TraceBuilder()).run();
        assertTrue(trace.p.event instanceof TraceEvent);
        assertEquals(ForegroundState.FOREGROUND_BACKGROUND, trace.p.state);
    }

    @Test public void s11_messaging() throws Exception {
        Intent intent = new Intent("MESSAGE");
        CountDownLatch latch = new CountDownLatch(1);
        // Job 5 must count the latch down within one second, and the intent must then appear in
        // the background service's handled collection.
        new TaskRunner(5, intent, latch).run();
        assertTrue(latch.await(1, TimeUnit.SECONDS));
        assertTrue(FlutterFirebaseMessagingBackgroundService.w.handled.contains(intent));

        List<Intent> received = new ArrayList<>();
        // Job 17 passes the intent unchanged to the receiver.
        new TaskRunner(17, (IntentReceiver) received::add, intent).run();
        assertEquals(Collections.singletonList(intent), received);
    }

    /**
     * Job 20 on a provider without a handler does not throw. With a handler, it sets delegate and
     * passes the provider to the handler once. A second run on the same object throws
     * IllegalStateException, so the delegate can be set only once.
     */
    @Test public void s12_components() {
        ValueProvider provider = () -> "value";
        new TaskRunner(20, new DeferredProvider(), provider).run();
        DeferredProvider deferred = new DeferredProvider();
        List<Object> handled = new ArrayList<>();
        deferred.handler = handled::add;
        new TaskRunner(20, deferred, provider).run();
        assertSame(provider, deferred.delegate);
        assertEquals(Collections.singletonList(provider), handled);
        assertThrows(IllegalStateException.class, () -> new TaskRunner(20, deferred, provider).run());

        LazySet set = new LazySet();
        // While values is null, job 21 queues the provider in pending. Once values is a set, the
        // job adds the provider's value, "value", directly.
        new TaskRunner(21, set, provider).run();
        assertEquals(Collections.singletonList(provider), set.pending);
        set.values = new HashSet<>();
        new TaskRunner(21, set, provider).run();
        assertEquals(Collections.singleton("value"), set.values);

        List<Event> events = new ArrayList<>();
        Event event = new Event();
        // Job 22 hands the event to the listener held as the entry's key; the entry's value is
        // null.
        new TaskRunner(22, new AbstractMap.SimpleEntry<>((EventListener) events::add, null), event).run();
        assertEquals(Collections.singletonList(event), events);
    }

    /**
     * Job 18 completes with the supplier's value, 42. Job 24 completes the referenced
     * ScheduledTask exceptionally when the callable throws. Job 23 applies the settings before
     * running the Runnable.
     */
    @Test public void t2_completionRunners() throws Exception {
        ResultCompleter value = new ResultCompleter();
        new TaskRunner(18, (ValueSupplier) () -> 42, value).run();
        assertEquals(42, value.get());

        TaskRef ref = new TaskRef();
        ref.task = new ScheduledTask();
        new TaskRunner(24, (Callable<String>) () -> { throw new IOException("fail"); }, ref).run();
        assertTrue(((ScheduledTask) ref.task).isCompletedExceptionally());

        ThreadSettings settings = new ThreadSettings();
        settings.priority = Process.THREAD_PRIORITY_BACKGROUND;
        settings.threadPolicy = StrictMode.ThreadPolicy.LAX;
        int[] seen = {0};
        // run() executes on the test thread, so the priority the Runnable reads through myTid is
        // the one job 23 applied to this same thread.
        new TaskRunner(23, settings, (Runnable) () -> seen[0] = Process.getThreadPriority(Process.myTid())).run();
        assertEquals(Process.THREAD_PRIORITY_BACKGROUND, seen[0]);
    }

    /**
     * A source that failed with "boom" makes the mirror's get throw an ExecutionException whose
     * cause carries that message. A cancelled source cancels the mirror and clears its source
     * field to null. Job 10 completes the result with the exact payload object.
     */
    @Test public void t3_deferredFuture() throws Exception {
        Source failed = new Source();
        failed.completeExceptionally(new IOException("boom"));
        DeferredFuture mirror = new DeferredFuture();
        new TaskRunner(mirror, failed, 0).run();
        assertEquals("boom", assertThrows(ExecutionException.class, mirror::get).getCause().getMessage());

        Source cancelled = new Source();
        cancelled.cancel(false);
        DeferredFuture cancelMirror = new DeferredFuture();
        cancelMirror.source = cancelled;
        new TaskRunner(cancelMirror, cancelled, 0).run();
        assertTrue(cancelMirror.isCancelled());
        assertNull(cancelMirror.source);

        DeferredFuture result = new DeferredFuture();
        WorkPayload payload = new WorkPayload();
        new TaskRunner(10, result, payload).run();
        assertSame(payload, result.get());
    }

    /**
     * Job 2 passes the typeface to the callback, job 3 sends "hello" to the channel output, and
     * job 99 splits the pair into key "a" and value 1. The single list records all three in call
     * order.
     */
    @Test public void t7_smallRunners() {
        List<Object> got = new ArrayList<>();
        new TaskRunner(2, (FontCallback) got::add, Typeface.DEFAULT).run();
        MessageChannel channel = new MessageChannel();
        channel.output = got::add;
        new TaskRunner(3, channel, "hello").run();
        new TaskRunner(99, (PairConsumer) (key, value) -> got.add(key + "=" + value), new ValuePair("a", 1)).run();
        assertEquals(Arrays.asList(Typeface.DEFAULT, "hello", "a=1"), got);
    }
}
