/*
 * Robolectric tests that mostly build a DispatchTask from an integer and a target object, call
 * run, and then check the target's state. The rest build TabIntentHelper through its constructor
 * overloads. Cases cover a custom-tab intent, a monitor for an external process, queue persistence
 * in SharedPreferences, metadata written on a worker thread, an intent timeout, serial work, sync
 * loads, a switch-if-empty observer, a disk-cache editor, a toString helper, a cached preference,
 * lifecycle events, small runnables, font loading and platform-view runners. Tests that use thread
 * pools shut them down and wait before asserting, so queued work has finished.
 */
package app.task.dispatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import androidx.lifecycle.A_2;
import androidx.lifecycle.j_2;
import app.core.Handle;
import cache.CacheEntry;
import cache.DiskCache;
import com.google.android.gms.internal.measurement.l7;
import com.wisecodex.flutter_v2ray.xray.service.XrayVPNService;
import common.EngineRef;
import common.PreferenceStore;
import components.EmojiMetadata;
import components.IntentTimeout;
import emoji.FontMetadataLoader;
import engine.Connection;
import engine.EventSink;
import engine.EventSource;
import font.FontInfo;
import handle.HandleState;
import host.EngineHolder;
import io.flutter.embedding.engine.FlutterJNI;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicMarkableReference;
import loader.LoadCallback;
import observe.ResultObserver;
import cancel.Cancelable;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import serial.SerialTaskQueue;
import sync.SyncClient;
import sync.SyncRequest;
import sync.SyncTask;
import tabs.LaunchRequest;
import tasks.TaskHolder;
import toggle.ToggleState;
import vpn.V2rayStatus;
import vpn.VpnState;
import work.WorkItem;
import workers.Workers;
import xray.XrayCore;

@RunWith(RobolectricTestRunner.class)
public class DispatchTaskTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Runs each task on the calling thread, so callbacks handed this executor finish before the
     * calling method returns.
     */
    private final Executor direct = Runnable::run;

    /**
     * True when any log line under the tag equals the message exactly. ShadowLog keeps lines until
     * cleared, which is why v3 clears it first.
     */
    private static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.equals(message));
    }

    @Test public void l3_customTabIntent() {
        LaunchRequest request = new TabIntentHelper().buildCustomTabIntent();
        Intent intent = request.intent;
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.hasExtra("android.support.customtabs.extra.SESSION"));
        assertTrue(intent.getBooleanExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", false));
        assertEquals(0, intent.getIntExtra("androidx.browser.customtabs.extra.SHARE_STATE", -1));
        // The headers bundle is expected to carry Accept-Language set to the default locale's
        // language tag.
        Bundle headers = intent.getBundleExtra("com.android.browser.headers");
        assertEquals(Locale.getDefault().toLanguageTag(), headers.getString("Accept-Language"));
        assertNotNull(request.options); // API 35
    }

    @Test public void v3_coreProcessMonitor() throws Exception {
        ShadowLog.clear();
        XrayVPNService service = Robolectric.setupService(XrayVPNService.class);
        XrayCore.process = new ProcessBuilder("sh", "-c", "echo started; exit 3").start();
        VpnState.current = V2rayStatus.V2RAY_CONNECTED;
        // The shell process prints one line and exits with code 3. Running the monitor is expected
        // to log that line and the exit code, set the VPN state to disconnected and stop the
        // service.
        new DispatchTask(7, service).run();
        assertTrue(logged("XrayCore", "started"));
        assertTrue(logged("XrayCoreManager", "Xray process exited with code 3"));
        assertEquals(V2rayStatus.V2RAY_DISCONNECTED, VpnState.current);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test public void m7_queuePersistence() {
        SharedPreferences prefs = context.getSharedPreferences("queue", Context.MODE_PRIVATE);
        l7 store = new l7();
        store.a = prefs;
        store.b = "events";
        store.c = ",";
        store.d = new ArrayDeque<>(Arrays.asList("a", "b"));
        new DispatchTask(14, store).run();
        // Each queued item is written followed by the separator, so the items a and b with ","
        // give "a,b," including the trailing comma.
        assertEquals("a,b,", prefs.getString("events", null));
    }

    @Test public void s8_crashMetadata() throws Exception {
        TaskHolder holder = new TaskHolder();
        holder.key = "session1";
        holder.store = new MetadataStore(context);
        holder.pendingValue = new AtomicMarkableReference<>("user-1", true);
        ExecutorService pool = Executors.newSingleThreadExecutor();
        holder.workers = new Workers(pool);
        // Running is expected to clear the mark on the pending value and to hand the write to the
        // single-thread pool.
        new DispatchTask(0, holder).run();
        assertFalse(((AtomicMarkableReference<?>) holder.pendingValue).isMarked());

        TabIntentHelper keys = new TabIntentHelper(holder, false);
        assertTrue(keys.enqueueTask("k", "v"));
        // The same key and value a second time are not queued again, so enqueueTask returns false.
        assertFalse(keys.enqueueTask("k", "v"));
        pool.shutdown();
        // Waiting for the pool to terminate ensures the queued writes are done before a fresh
        // MetadataStore reads them back.
        assertTrue(pool.awaitTermination(5, TimeUnit.SECONDS));
        MetadataStore reread = new MetadataStore(context);
        assertEquals("user-1", reread.readValue("session1"));
        assertEquals(Collections.singletonMap("k", "v"), reread.readMap("session1", false));
    }

    @Test public void s11_intentTimeout() throws Exception {
        IntentTimeout timeout = new IntentTimeout(new Intent("com.example.MESSAGE"));
        // Running the timeout is expected to complete the result future with a null value.
        new DispatchTask(15, timeout).run();
        assertTrue(timeout.result.isDone());
        assertNull(timeout.result.get());
    }

    @Test public void t6_serialWorkAndSyncLoad() throws Exception {
        List<Integer> order = Collections.synchronizedList(new ArrayList<>());
        ExecutorService pool = Executors.newFixedThreadPool(2);
        SerialTaskQueue queue = new SerialTaskQueue(pool);
        // The first item sleeps for 100 ms, yet the queue finishes it before starting the second,
        // so order is [1, 2] even with two pool threads.
        new DispatchTask(12, new WorkItem(queue, () -> { sleep(); order.add(1); })).run();
        new DispatchTask(12, new WorkItem(queue, () -> order.add(2))).run();
        CountDownLatch done = new CountDownLatch(1);
        // The latch task is queued after both items, so its countdown shows both have already run.
        queue.enqueue(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(Arrays.asList(1, 2), order);
        pool.shutdown();

        SyncClient client = new SyncClient(() -> new SyncTask("data", null), direct);
        SyncRequest request = new SyncRequest(client, direct);
        // With the direct executor the load finishes inside run, so client.loaded can be checked
        // at once.
        new DispatchTask(13, request).run();
        assertEquals("data", client.loaded);
        Exception error = new Exception("offline");
        SyncRequest failing = new SyncRequest(new SyncClient(() -> new SyncTask(null, error), direct), direct);
        new DispatchTask(13, failing).run();
        // A failing task leaves its exact exception in failure.
        assertSame(error, failing.failure);
    }

    /**
     * Wraps an interruption in an unchecked exception so the helper can be called from the lambdas
     * above.
     */
    private static void sleep() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    @Test public void r2_switchIfEmpty() {
        List<Object> seen = new ArrayList<>();
        ResultObserver downstream = new ResultObserver() {
            public void onSubscribe(Cancelable c) {}
            public void onNext(Object item) { seen.add(item); }
            public void onComplete() { seen.add("done"); }
            public void onError(Throwable error) { seen.add(error); }
        };
        // The fallback source subscribes, emits one item and completes.
        TabIntentHelper observer = new TabIntentHelper(downstream, o -> {
            o.onSubscribe(() -> {}); // replaces, and cancels, the first upstream's subscription
            o.onNext("fallback");
            o.onComplete();
        });
        boolean[] cancelled = {false};
        observer.onSubscribe(() -> cancelled[0] = true);
        observer.onComplete(); // the first upstream ends empty: switch to the fallback
        // cancelled becomes true because the fallback's subscription replaced the first one. seen
        // holds only the fallback's item and a single "done", so the first upstream's empty
        // completion is not forwarded.
        assertTrue(cancelled[0]);
        assertEquals(Arrays.asList("fallback", "done"), seen);
    }

    @Test public void i4_diskCacheEditor() throws Exception {
        File dir = new File(context.getCacheDir(), "disk");
        DiskCache cache = new DiskCache(dir, 1);
        CacheEntry entry = new CacheEntry(new File[]{new File(dir, "key.0.tmp")});
        TabIntentHelper editor = new TabIntentHelper(cache, entry);
        entry.editor = editor;
        File file = editor.getFile();
        Files.write(file.toPath(), new byte[]{1});
        // Committing is expected to detach the editor from its entry and remove the temporary
        // file, after which getFile throws IllegalStateException.
        editor.commit();
        assertNull(entry.editor);
        assertFalse(file.exists());
        assertThrows(IllegalStateException.class, editor::getFile);
    }

    @Test public void n6_toStringHelper() {
        TabIntentHelper helper = new TabIntentHelper("Route");
        helper.putString("name", "home");
        helper.putBoolean("cached", true);
        helper.putLong("size", 3L);
        helper.putObject("extra", null);
        helper.putObject("ids", new int[]{1, 2});
        // Fields print in insertion order; a null value prints as null and an int array as its
        // element list.
        assertEquals("Route{name=home, cached=true, size=3, extra=null, ids=[1, 2]}", helper.toString());
    }

    @Test public void n7_preferenceCache() {
        PreferenceStore store = new PreferenceStore(context, "cache");
        TabIntentHelper pref = new TabIntentHelper(store, "token");
        pref.writePreference("a");
        assertEquals("a", pref.readPreference());
        // Writes straight to SharedPreferences, bypassing the helper, to show that the helper
        // keeps returning its cached value.
        store.prefs().edit().putString("token", "b").commit();
        assertEquals("a", pref.readPreference()); // cached after the first read
    }

    @Test public void lc1_processLifecycle() {
        A_2 owner = new A_2();
        new DispatchTask(8, owner).run();
        assertEquals(Arrays.asList(j_2.ON_PAUSE, j_2.ON_STOP), owner.t.events);
        assertTrue(owner.r);
    }

    @Test public void lc2_smallRunnables() throws Exception {
        Connection connection = new Connection();
        connection.handle = new Handle();
        connection.pending = new Object();
        // Running is expected to release the handle's state and to clear the pending object.
        new DispatchTask(3, connection).run();
        assertTrue(((HandleState) connection.handle.state).released);
        assertNull(connection.pending);

        java.io.StringWriter written = new java.io.StringWriter();
        java.io.BufferedWriter buffered = new java.io.BufferedWriter(written);
        buffered.append("x");
        // The "x" sits in the BufferedWriter until it is flushed, so seeing it in the StringWriter
        // shows that run flushed.
        new DispatchTask(4, new engine.Flusher(buffered)).run();
        assertEquals("x", written.toString());

        List<Object> events = new ArrayList<>();
        EventSink sink = new EventSink(direct, events::add);
        sink.events.add("e1");
        // The event queued in the sink reaches the consumer during run, through the direct
        // executor.
        new DispatchTask(5, new EventSource(sink)).run();
        assertEquals(Collections.singletonList("e1"), events);

        ToggleState toggle = new ToggleState();
        toggle.enabled = toggle.suppressed = true;
        // With both flags set, running is expected to turn enabled off.
        new DispatchTask(9, toggle).run();
        assertFalse(toggle.enabled);

        android.view.View view = new android.view.View(context);
        // Running the controller is expected to set its view's visibility to GONE.
        new DispatchTask(10, new view.ViewController(view)).run();
        assertEquals(android.view.View.GONE, view.getVisibility());
    }

    @Test public void i5_emojiFontLoad() throws Exception {
        File font = new File(context.getFilesDir(), "emoji.ttf");
        // Copies a system font file into app storage, so the test depends on that file existing on
        // the host.
        Files.copy(new File("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf").toPath(), font.toPath());
        EmojiMetadata[] loaded = {null};
        LoadCallback callback = new LoadCallback() {
            public void onLoaded(EmojiMetadata metadata) { loaded[0] = metadata; }
            public void onFailed(Throwable error) { throw new AssertionError(error); }
        };
        FontMetadataLoader loader = new FontMetadataLoader(context, c -> new FontInfo(Uri.fromFile(font), 0), callback);
        // Loading is expected to report metadata that has a typeface and a cmap table, and then to
        // drop its callback reference.
        new DispatchTask(6, loader).run();
        assertNotNull(loaded[0].typeface);
        assertTrue(loaded[0].tables.contains("cmap"));
        assertNull(loader.callback);
    }

    @Test public void fl3_platformViewRunners() {
        io.flutter.plugin.platform.j_2 controller = new io.flutter.plugin.platform.j_2();
        // The controller records one entry per call, so a single entry shows the runner invoked it
        // once.
        new DispatchTask(11, controller).run();
        assertEquals(Collections.singletonList("c false"), controller.calls);

        EngineHolder engine = new EngineHolder();
        engine.jni = new FlutterJNI();
        EngineRef ref = new EngineRef();
        ref.holder = engine;
        new DispatchTask(99, ref).run();
        // One run is expected to raise the engine's font prefetch count to exactly 1.
        assertEquals(1, engine.jni.fontPrefetches);
    }
}
