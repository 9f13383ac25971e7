/*
 * Robolectric tests that wrap hand-built targets in a TaggedDispatcher, call one of its methods,
 * then assert on what the target or its collaborators recorded, such as logged events and bundles,
 * stored preferences, collected values or built objects. The into helper adapts a plain list into
 * a Continuation, so coroutine outcomes can be checked as raw values or kotlin.Result failures.
 * Cases that need Android objects take the Application, its AssetManager or a started Activity
 * from Robolectric.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import analytics.ConsentValue;
import analytics.EventLogger;
import analytics.Service;
import analytics.SessionManager;
import analytics.UploadHandler;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import callbacks.TaggedFactory;
import config.Settings;
import controls.Controller;
import coroutines.Resumable;
import di.Dependency;
import encoding.EncoderConfig;
import events.DismissType;
import factory.ObjectFactory;
import flow.Collector;
import inapp.DisplayController;
import inapp.MessageDisplay;
import inappimpl.CallbackHandler;
import inject.ProviderSet;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import loaders.AssetLoader;
import loaders.LoaderRegistry;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import results.Results;
import tasks.PendingTask;
import tasks.PendingTaskImpl;
import tasks.TaskSource;
import url.HttpLoader;

@RunWith(RobolectricTestRunner.class)
public class TaggedDispatcherTest {
    // A continuation that keeps each raw result (a value, or a kotlin.Result failure).
    private static Continuation<Object> into(List<Object> results) {
        return new Continuation<Object>() {
            @Override
            public CoroutineContext getContext() {
                // No dispatcher or job in the context, so each resumption is recorded
                // synchronously on whichever thread calls resumeWith.
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object result) {
                results.add(result);
            }
        };
    }

    @Test
    public void m2_sessions() {
        Service service = new Service();
        SessionManager manager = new SessionManager(service);
        // Flag set directly; no setup of the manager runs in this test.
        manager.initialized = true;
        // Seeded so the isEmpty check below shows that starting a session clears the session
        // store.
        service.sessionStore().values.put("engagement", 5L);
        // Seeded so the second logged event's bundle can be checked for it under _ffr.
        service.preferences.referrer.set("campaign");
        TaggedDispatcher sessions = new TaggedDispatcher(0, manager);

        // Milliseconds in, seconds stored: 1700000123456 / 1000 truncates to 1700000123, the id
        // checked for both the preference and the _sid user property.
        sessions.updateSession(1700000123456L, 10L);
        assertEquals(1700000123L, service.preferences.sessionId.get());
        assertEquals(1700000123L, service.eventLogger.userProperties.get("_sid"));
        // A session start logs two auto-origin events, _s and then _ssr; bundle index 1 below
        // belongs to _ssr.
        assertEquals(Arrays.asList("auto:_s", "auto:_ssr"), service.eventLogger.events);
        assertEquals("campaign", service.eventLogger.bundles.get(1).getString("_ffr"));
        assertTrue(service.sessionStore().values.isEmpty());

        // One minute later the session continues: no events are added and only the last-active
        // time moves, 1700000123456 + 60000 = 1700000183456.
        sessions.updateSession(1700000123456L + 60_000L, 20L);
        assertEquals(2, service.eventLogger.events.size());
        assertEquals(1700000183456L, service.preferences.lastActiveTime.get());

        // Expected to open another session, so the id must grow past the first one and the pending
        // start-new-session request must be cleared.
        sessions.checkForegroundSession();
        assertTrue(service.preferences.sessionId.get() > 1700000123L);
        assertFalse(service.preferences.startNewSession.get());
    }

    @Test
    public void m3_analyticsCallbacks() {
        EventLogger logger = new EventLogger();
        TaggedDispatcher events = new TaggedDispatcher(0, logger);
        Bundle bundle = new Bundle();
        // An empty origin is accepted and recorded as auto; the same call with origin "app" throws
        // IllegalStateException.
        events.onEvent("", "crash", bundle);
        assertEquals(Arrays.asList("auto:_err"), logger.events);
        // assertSame: the logger keeps the caller's bundle object, not a copy.
        assertSame(bundle, logger.bundles.get(0));
        assertThrows(IllegalStateException.class, () -> events.onEvent("app", "crash", bundle));

        Object[] upload = new Object[1];
        UploadHandler handler = (url, status, error, body, headers) -> upload[0] = url + " " + status;
        // error, body and headers are null here; only url and status reach the handler's record.
        new TaggedDispatcher(0, handler).onResult("https://upload", 204, null, null, null);
        assertEquals("https://upload 204", upload[0]);

        // Exact "1" and "0" map to granted and denied; other input such as "10" parses as
        // UNINITIALIZED.
        assertEquals(ConsentValue.GRANTED, TaggedDispatcher.parseConsent("1").target);
        assertEquals(ConsentValue.DENIED, TaggedDispatcher.parseConsent("0").target);
        assertEquals(ConsentValue.UNINITIALIZED, TaggedDispatcher.parseConsent("10").target);
    }

    @Test
    public void m4_autoDismiss() {
        // setup() takes the activity through create, start and resume, so the content frame exists
        // for addView.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DisplayController controller = new DisplayController();
        controller.view = new View(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(controller.view);
        controller.message = "welcome";
        EventLogger analytics = new EventLogger();
        controller.callbacks = new CallbackHandler(analytics);
        TaggedDispatcher dismiss = new TaggedDispatcher(0, new MessageDisplay(controller, activity));

        dismiss.onDismiss();
        // A second dismiss must change nothing: one dismiss event in total, typed AUTO, with the
        // view detached and the message cleared.
        dismiss.onDismiss();
        assertEquals(Arrays.asList("fiam:fiam_dismiss"), analytics.events);
        assertEquals("AUTO", analytics.bundles.get(0).getString("dismiss_type"));
        assertNull(controller.view.getParent());
        assertNull(controller.message);
    }

    @Test
    public void s5_componentSetup() {
        Context context = RuntimeEnvironment.getApplication();
        // Context-only constructor: its target is an ObjectFactory producing a Bundle record of
        // the app.
        ObjectFactory chain = (ObjectFactory) new TaggedDispatcher(context).target;
        Bundle record = (Bundle) chain.create();
        assertEquals(context.getPackageName(), record.getString("name"));
        // The second create returns the identical Bundle, so the record is built once and then
        // reused.
        assertSame(record, chain.create());

        Dependency dependency = new Dependency() {};
        Component component = new Component() {};
        Settings settings = new Settings();
        // Order matters: four Dependency slots, two Component slots, then Settings, matching
        // graph.dependencies, graph.components and graph.settings.
        ProviderSet set = new ProviderSet(dependency, dependency, dependency, dependency, component, component, settings);
        ComponentGraph graph = (ComponentGraph) new TaggedDispatcher(0, set).create();
        assertSame(settings, graph.settings);
        assertEquals(4, graph.dependencies.length);
        assertSame(component, graph.components[1]);
    }

    @Test
    public void t1_taskCallbacks() {
        TaskSource source = new TaskSource();
        // onSuccess goes through the TaggedFactory to the source, marking its task complete; the
        // value itself is not asserted.
        new TaggedDispatcher(0, new TaggedFactory(0, source)).onSuccess("done");
        assertTrue(source.task.complete);

        List<Object> list = new ArrayList<>(Arrays.asList("a"));
        // then snapshots the list into its returned task; adding "b" afterwards leaves the result
        // [a], so it is a copy, not the live list.
        PendingTask copy = (PendingTask) new TaggedDispatcher(0, list).then(Results.of(null));
        list.add("b");
        assertEquals(Arrays.asList("a"), copy.result());

        List<Object> resumed = new ArrayList<>();
        // Each onComplete resumes the continuation once, so results 0, 1 and 2 line up with the
        // three tasks below.
        TaggedDispatcher completion = new TaggedDispatcher(0, new Resumable(into(resumed)));
        completion.onComplete(Results.of("value"));
        PendingTaskImpl canceled = new PendingTaskImpl();
        canceled.canceled = true;
        // A canceled task resumes with a failure that throwOnFailure rethrows as
        // CancellationException.
        completion.onComplete(canceled);
        PendingTaskImpl failed = new PendingTaskImpl();
        failed.error = new IOException("offline");
        // A task holding an error resumes with an IOException failure.
        completion.onComplete(failed);
        assertEquals("value", resumed.get(0));
        assertThrows(CancellationException.class, () -> ResultKt.throwOnFailure(resumed.get(1)));
        assertThrows(IOException.class, () -> ResultKt.throwOnFailure(resumed.get(2)));
    }

    @Test
    public void r3_flowCollection() {
        List<Object> emitted = new ArrayList<>();
        // Records each value and returns Unit at once, so this collector never suspends.
        Collector collector = new Collector() {
            @Override
            public Object emit(Object value, Continuation<? super Unit> continuation) {
                emitted.add(value);
                return Unit.INSTANCE;
            }
        };
        List<Object> done = new ArrayList<>();
        new TaggedDispatcher(0, new SourceFlow(Arrays.asList("a", "b"))).collect(collector, into(done));

        Collector[] checked = new Collector[1];
        // inner is the collector handed to the block, not the test collector itself; checked keeps
        // it so the late emit below can be tried.
        Function2<Collector, Continuation<? super Unit>, Object> block = (inner, continuation) -> {
            checked[0] = inner;
            return inner.emit("c", continuation);
        };
        new TaggedDispatcher(block).collect(collector, into(done));
        // Both collections share one collector, so it sees a and b from the list, then c from the
        // block.
        assertEquals(Arrays.asList("a", "b", "c"), emitted);
        // Released after the block: a late emission is refused.
        assertThrows(IllegalStateException.class, () -> checked[0].emit("late", into(done)));
    }

    @Test
    public void i1_modelLoaders() throws IOException {
        AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
        // Kind 4 with an AssetManager acts as a LoaderFactory whose loader is an AssetLoader over
        // those assets.
        TaggedDispatcher assetFactory = new TaggedDispatcher(4, assets);
        AssetLoader loader = (AssetLoader) assetFactory.build(new LoaderRegistry());
        assertSame(assets, loader.manager);
        // The fetcher's load yields an InputStream; reading one byte proves the asset opened, and
        // try-with-resources closes it.
        try (InputStream in = (InputStream) loader.source.buildFetcher(assets, "images/android-logo-mask.png").load()) {
            assertTrue(in.read() >= 0);
        }

        TaggedDispatcher cache = new TaggedDispatcher(0);
        // Kind 3 builds an HttpLoader that keeps the given dispatcher, by identity, as its cache.
        assertSame(cache, ((HttpLoader) new TaggedDispatcher(3, cache).build(new LoaderRegistry())).cache);
    }

    @Test
    public void i7_toggleSetEnabled() {
        View owner = new View(RuntimeEnvironment.getApplication());
        // Controller passes its owner and the flag to the lambda, so setEnabled(false) ends with
        // owner disabled.
        new TaggedDispatcher(0, new Controller((view, enabled) -> ((View) view).setEnabled(enabled), owner))
                .setEnabled(false);
        assertFalse(owner.isEnabled());
    }

    @Test
    public void n4_jsonEncoding() {
        EncoderConfig config = new EncoderConfig();
        // Only null map values are skipped: "none" is missing from the output, but the null inside
        // the list is still written.
        config.ignoreNullValues = true;
        // Point has an object encoder, so it becomes {"x":1,"y":2}.
        config.objectEncoders.put(Point.class, (value, context) -> context.add("x", ((Point) value).x).add("y", ((Point) value).y));
        // URI has a value encoder, so it becomes one JSON string, not an object.
        config.valueEncoders.put(URI.class, (value, context) -> context.add(value.toString()));
        // Insertion order is kept, and the expected string relies on list, point and uri in that
        // order.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("list", Arrays.asList(1, true, null, "s"));
        map.put("point", new Point(1, 2));
        map.put("uri", URI.create("mailto:a@b.c"));
        map.put("none", null);
        TaggedDispatcher encoder = new TaggedDispatcher(0, config);
        assertEquals("{\"list\":[1,true,null,\"s\"],\"point\":{\"x\":1,\"y\":2},\"uri\":\"mailto:a@b.c\"}",
                encoder.encode(map));
        // No encoder: the fallback fails and the output written so far comes back.
        assertEquals("{", encoder.encode(new Object()));
    }
}
