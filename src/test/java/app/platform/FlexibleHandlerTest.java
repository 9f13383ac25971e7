/*
 * Robolectric tests for FlexibleHandler, whose constructor overloads each connect it to a
 * different collaborator. They cover installation-file storage, a process lock, backend lookup, a
 * work-scheduler provider, a task sequencer, listener removal, observer relays, set-event
 * forwarding, key handling, delegation to two platform-view objects, handwriting setup, provider
 * lookup and glyph spans. Each test builds fresh handlers over its own collaborators. Those
 * collaborators (Recorder, listener maps, call lists, plain fields) record what the handler did,
 * and the assertions read these records. Tests share state only through the app's files and the
 * process lock, which s2 releases before it returns.
 */
package app.platform;

import static org.junit.Assert.*;

import analytics.AnalyticsConnector;
import android.content.Context;
import android.text.Spannable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import androidx.lifecycle.F_2;
import androidx.lifecycle.G_2;
import app.AppInstance;
import calls.CreationRequest;
import callbacks.ErrorConsumer;
import channels.InputChannel;
import channels.ViewEvent;
import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.gms.internal.measurement.x0_2;
import com.google.common.util.concurrent.ListenableFuture;
import concurrent.AsyncCallable;
import concurrent.CompletedFuture;
import concurrent.DirectExecutor;
import concurrent.PendingFuture;
import concurrent.RunState;
import concurrent.TaskGate;
import disposables.Disposable;
import emoji.GlyphInfo;
import emoji.GlyphSpan;
import emoji.SpannableBuilder;
import errors.CompositeError;
import extras.Extras;
import factories.ClockConfig;
import factories.SpanFactory;
import functions.Consumer;
import handlers.DelegatingCallback;
import input.EditableFactory;
import input.KeyEventChannel;
import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.plugin.platform.i_2;
import io.flutter.plugin.platform.j_2;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import listeners.EventSetListener;
import observers.SubscriptionHolder;
import observers.SubscriptionSlot;
import operators.SideEffectOperator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import persistence.InstallationEntry;
import reactive.CompletionObserver;
import reactive.ResultObserver;
import reactive.ValueObserver;
import runtime.ContextHolder;
import scheduler.WorkScheduler;
import services.EventStore;
import services.LazyStoreProvider;
import services.ListenerRegistry;
import store.Store;
import tasks.RegisteredListener;
import tasks.Task;
import widget.InputEditText;

@RunWith(RobolectricTestRunner.class)
public class FlexibleHandlerTest {
    /**
     * The application context whose files and no-backup directories s1 uses for the installation
     * file.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void s1_installationFile() throws Exception {
        AppInstance app = new AppInstance(context, "s1");
        String name = "PersistedInstallation." + app.getPersistenceKey() + ".json";
        File old = new File(context.getFilesDir(), name);
        // The file is written first under the ordinary files directory. Constructing the handler
        // is expected to move it to the no-backup directory, so the old path no longer exists
        // while its fid, "old", can still be loaded.
        Files.write(old.toPath(), "{\"Fid\":\"old\",\"Status\":2}".getBytes());
        FlexibleHandler files = new FlexibleHandler(app);
        assertEquals(new File(context.getNoBackupFilesDir(), name), files.getInstallationFile());
        assertFalse(old.exists());
        assertEquals("old", files.loadInstallation().fid);
        files.saveInstallation(new InstallationEntry("fid", 4, "auth", "refresh", 60, 1000, null));
        // A second handler for the same app reads the saved entry back, so the values outlive the
        // instance that wrote them, including the null error field.
        InstallationEntry read = new FlexibleHandler(app).loadInstallation();
        assertEquals("fid 4 auth refresh 60 1000 null", read.fid + " " + read.status + " " + read.authToken + " "
                + read.refreshToken + " " + read.expiresInSecs + " " + read.tokenCreationEpochInSecs + " " + read.fisError);
        // For an app with no stored file, loading yields an entry with a null fid and the initial
        // status instead of failing.
        InstallationEntry missing = new FlexibleHandler(new AppInstance(context, "s1-none")).loadInstallation();
        assertNull(missing.fid);
        assertEquals(InstallationEntry.initialStatus, missing.status);
    }

    @Test
    public void s2_processLock() {
        FlexibleHandler lock = FlexibleHandler.acquireProcessLock(context);
        assertNotNull(lock);
        assertNull(FlexibleHandler.acquireProcessLock(context)); // already held by this JVM
        // The test releases the lock once it has shown the reacquire refusal, and again at the
        // end, so later tests can take it.
        lock.releaseProcessLock();
        FlexibleHandler again = FlexibleHandler.acquireProcessLock(context);
        assertNotNull(again);
        again.releaseProcessLock();
    }

    @Test
    public void s3_transportBackends() {
        FlexibleHandler backends = new FlexibleHandler(context);
        assertTrue(backends.getBackendFactory("cct") instanceof CctBackendFactory);
        // Only the name "cct" resolves to a factory; any other name gives null.
        assertNull(backends.getBackendFactory("other"));
    }

    @Test
    public void s4_workSchedulerProvider() {
        EventStore store = new EventStore();
        FlexibleHandler provider = new FlexibleHandler(new ContextHolder(context, 0), new LazyStoreProvider(() -> store), new ClockConfig());
        // The provider is expected to pass the context, the store from the lazy supplier and a
        // clock built from ClockConfig into a new WorkScheduler.
        WorkScheduler scheduler = (WorkScheduler) provider.createViewFactory();
        assertSame(context, scheduler.context);
        assertSame(store, scheduler.store);
        assertEquals(11, scheduler.clock.kind);
    }

    @Test
    public void t4_executionSequencer() throws Exception {
        FlexibleHandler sequencer = new FlexibleHandler(9);
        List<String> started = new ArrayList<>();
        PendingFuture firstResult = new PendingFuture();
        ListenableFuture first = sequencer.submitAsync(() -> { started.add("first"); return firstResult; }, DirectExecutor.INSTANCE);
        // The sequencer runs one task at a time: even with a direct executor the second callable
        // does not start while the first task's future is pending.
        ListenableFuture second = sequencer.submitAsync(() -> { started.add("second"); return CompletedFuture.EMPTY; }, DirectExecutor.INSTANCE);
        assertEquals(List.of("first"), started);
        // Completing the first future frees the sequencer, which then starts the second callable
        // on the same thread, so started gains "second" and the second future is done.
        firstResult.set("a");
        assertEquals("a", first.get());
        assertEquals(List.of("first", "second"), started);
        assertTrue(second.isDone());

        int[] calls = {0};
        // The gate allows a single run. The first call invokes the callable and returns its future
        // unchanged, and the second returns a cancelled future without invoking it, so calls stays
        // at 1.
        FlexibleHandler guarded = new FlexibleHandler(8, new TaskGate(RunState.NOT_RUN), (AsyncCallable) () -> { calls[0]++; return CompletedFuture.EMPTY; });
        assertSame(CompletedFuture.EMPTY, guarded.call());
        assertTrue(guarded.call().isCancelled());
        assertEquals(1, calls[0]);
    }

    @Test
    public void t5_removeListener() {
        ListenerRegistry registry = new ListenerRegistry();
        RegisteredListener listener = new RegisteredListener(), other = new RegisteredListener();
        registry.listeners.add(listener);
        registry.listeners.add(other);
        // Removal matches the listener passed to the constructor, not the Task argument, and
        // leaves the other registered listener in place.
        new FlexibleHandler(0, registry, listener).removeListener(new Task());
        assertEquals(List.of(other), registry.listeners);
    }

    /**
     * Records every observer callback it receives in arrival order, so a single list shows how the
     * events from all handlers sharing it interleave.
     */
    static class Recorder implements ValueObserver, CompletionObserver, ResultObserver {
        final List<Object> events = new ArrayList<>();
        public void onSubscribeResult(Disposable disposable) { events.add(disposable); }
        public void onNextValue(Object value) { events.add(value); }
        public void onError(Throwable error) { events.add(error); }
        public void onDone() { events.add("done"); }
    }

    @Test
    public void r1_observers() {
        Recorder down = new Recorder();
        List<String> disposed = new ArrayList<>();
        Disposable d1 = () -> disposed.add("d1"), d2 = () -> disposed.add("d2");
        SubscriptionHolder holder = new SubscriptionHolder();
        // The handler over a SubscriptionHolder keeps d1 as the one subscription and passes values
        // on to the shared Recorder.
        FlexibleHandler once = new FlexibleHandler(10, holder, down);
        once.onSubscribeResult(d1);
        once.onSubscribeResult(d2); // refused and disposed
        once.onNextValue("v");
        new FlexibleHandler(13, new SubscriptionHolder(), down).onDone();
        SubscriptionSlot slot = new SubscriptionSlot();
        FlexibleHandler replace = new FlexibleHandler(14, down, slot);
        replace.onSubscribeResult(d1);
        replace.onSubscribeResult(d2); // replaces d1 and disposes it
        new FlexibleHandler(15, down, new SubscriptionHolder()).onNextValue("w");
        assertSame(d1, holder.get());
        assertSame(d2, slot.get());
        // d2 is disposed when the holder refuses it, and d1 later when the slot replaces it, so
        // the order is d2 then d1.
        assertEquals(List.of("d2", "d1"), disposed);

        RuntimeException cause = new RuntimeException("cause"), boom = new RuntimeException("boom");
        // The error callback throws as well. The downstream is then expected to get a
        // CompositeError with the original error as cause and the callback's exception as its
        // first suppressed exception.
        new FlexibleHandler(19, down, new SideEffectOperator((ErrorConsumer) e -> { throw boom; })).onError(cause);
        CompositeError composite = (CompositeError) down.events.get(down.events.size() - 1);
        assertSame(cause, composite.getCause());
        assertSame(boom, composite.getSuppressed()[0]);
        // When the value callback throws, the thrown exception reaches the downstream's onError
        // and the value "x" is not delivered.
        new FlexibleHandler(0, down, new SideEffectOperator((Consumer) v -> { throw boom; })).onNextValue("x");
        // No disposable appears in the list, so subscriptions are not forwarded to the Recorder;
        // only values, completion and errors are.
        assertEquals(List.of("v", "done", "w", composite, boom), down.events);
    }

    @Test
    public void m6_logSetEvents() {
        AnalyticsConnector connector = new AnalyticsConnector();
        List<Set> received = new ArrayList<>();
        EventSetListener listener = received::add;
        connector.listeners.put("fiam", listener);
        connector.listeners.put("other", listener);
        // Only the call naming "fiam" with a non-empty set reaches the listener. The call under
        // "other" delivers nothing even though that name maps to the same listener, and the empty
        // set is dropped.
        new FlexibleHandler(0, "other", connector).logSetEvents(Set.of("e0"));
        new FlexibleHandler(0, "fiam", connector).logSetEvents(Set.of());
        new FlexibleHandler(0, "fiam", connector).logSetEvents(Set.of("e1"));
        assertEquals(List.of(Set.of("e1")), received);
    }

    @Test
    public void fl1_keyEvents() {
        List<Map> sent = new ArrayList<>();
        // Records each outgoing message and answers it at once with handled set to true.
        BiConsumer<Object, DelegatingCallback> engine = (message, reply) -> { sent.add((Map) message); reply.reply(Map.of("handled", true)); };
        FlexibleHandler responder = new FlexibleHandler(new KeyEventChannel(new x0_2(engine)));
        List<Boolean> results = new ArrayList<>();
        responder.handleKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A), results::add);
        // An ACTION_MULTIPLE event is answered false and sends no message, which is why sent holds
        // a single entry.
        responder.handleKeyEvent(new KeyEvent(KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_A), results::add);
        assertEquals(List.of(true, false), results);
        assertEquals(1, sent.size());
        assertEquals("keydown", sent.get(0).get("type"));
        // The one message carries the type "keydown" and the key code taken from the ACTION_DOWN
        // event.
        assertEquals(KeyEvent.KEYCODE_A, sent.get(0).get("keyCode"));
    }

    @Test
    public void fl2_handleBackKey() {
        FrameLayout view = new FrameLayout(context);
        List<View> clicked = new ArrayList<>();
        FlexibleHandler back = new FlexibleHandler(0, view, (View.OnClickListener) clicked::add);
        // The down event of the back key returns null and does not click. Only the up event
        // returns true and calls the listener with the wrapped view.
        assertNull(back.handleBackKey(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(back.handleBackKey(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertEquals(List.of(view), clicked);
    }

    @Test
    public void fl3_platformViews() {
        j_2 views = new j_2();
        i_2 views2 = new i_2();
        views2.o.factories.put("web", new Object());
        // The handler is built over the two recording objects and checked only through their call
        // lists and fields. Each expected list is in the order of the calls below.
        FlexibleHandler delegator = new FlexibleHandler(0, views, views2);
        CreationRequest web = new CreationRequest("web");
        delegator.k(1, 50);
        delegator.n(web);
        assertEquals(3, delegator.w(web));
        delegator.t(web);
        delegator.q(new ViewEvent(2));
        delegator.s();
        delegator.e(true);
        io.flutter.view.j_2 bridge = new io.flutter.view.j_2();
        delegator.f(bridge);
        assertEquals(List.of("k 1 50", "n web", "w web", "q 2", "s"), views.calls);
        assertEquals(List.of("p 1", "create web", "p 2", "s"), views2.calls);
        assertTrue(views.E);
        assertSame(bridge, views.v.a);
        assertSame(bridge, views2.t.a);
        assertThrows(IllegalStateException.class, () -> delegator.t(new CreationRequest("map")));
        assertFalse(delegator.x());
        views2.r = new FlutterJNI();
        views2.r.surfaceControlEnabled = true;
        assertTrue(delegator.x());
    }

    @Test
    public void fl5_stylusHandwriting() {
        View view = new View(context);
        view.setAutoHandwritingEnabled(true);
        InputChannel channel = new InputChannel();
        // Construction is expected to turn off auto handwriting on the view and to register the
        // handler as the input channel's handler.
        FlexibleHandler handler = new FlexibleHandler(view, context.getSystemService(InputMethodManager.class), channel);
        assertFalse(view.isAutoHandwritingEnabled());
        assertSame(handler, channel.handler);
    }

    public static class Model extends F_2 { }

    @Test
    public void n8_viewModelProvider() {
        FlexibleHandler provider = new FlexibleHandler(new Store(), new G_2(), new Extras());
        assertTrue(provider.getProvider(Model.class, "key") instanceof Model);
        // A null key is expected to throw NullPointerException instead of falling back to a
        // default key.
        assertThrows(NullPointerException.class, () -> provider.getProvider(Model.class, null));
    }

    @Test
    public void i5_spansAndEditText() {
        FlexibleHandler spans = new FlexibleHandler(0, null, new SpanFactory());
        GlyphInfo skipped = new GlyphInfo();
        skipped.flags = 4;
        // A glyph with these flags is skipped: the call still returns true, but no builder is
        // created, so getValue stays null.
        assertTrue(spans.setSpanForText("a:)", 1, 3, skipped));
        assertNull(spans.getValue());
        GlyphInfo glyph = new GlyphInfo();
        assertTrue(spans.setSpanForText("a:)", 1, 3, glyph));
        // The first accepted glyph creates the builder, and its text holds a span over indices 1
        // to 3, the ":)" of "a:)".
        Spannable text = ((SpannableBuilder) spans.getValue()).text;
        GlyphSpan span = text.getSpans(0, 3, GlyphSpan.class)[0];
        assertSame(glyph, span.glyph);
        // The span keeps the exact GlyphInfo object and starts at the given start index, 1.
        assertEquals(1, text.getSpanStart(span));

        // Constructing over an InputEditText is expected to set up the shared editable factory,
        // with its watcher class resolved to the platform's DynamicLayout watcher.
        new FlexibleHandler(new InputEditText(context));
        assertNotNull(EditableFactory.instance);
        assertEquals("android.text.DynamicLayout$ChangeWatcher", EditableFactory.watcherClass.getName());
    }
}
