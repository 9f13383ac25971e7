/*
 * Runs one of several small jobs, chosen by the integer type, on whatever thread executes this
 * Runnable. Each branch casts the shared payload to the class that job expects, so a type and
 * payload that do not match end in a ClassCastException. The jobs include flushing pending values
 * or maps to a store, releasing a connection handle, loading emoji font metadata and reporting it
 * to a callback, watching a child process's output until it exits, and persisting a queue to
 * SharedPreferences. Branches 0 and 1 consume state that other code marks and clears, so they can
 * run repeatedly without writing twice.
 */
package app.task.dispatch;

import app.core.CoreTask;
import app.core.Handle;

import streams.StreamUtils;

import handle.HandleState;

import engine.Connection;
import engine.EventSink;
import engine.EventSource;
import engine.Flusher;

import common.EngineRef;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Trace;
import android.util.Log;

import androidx.lifecycle.A_2;

import com.google.android.gms.internal.measurement.l7;
import com.wisecodex.flutter_v2ray.xray.service.XrayVPNService;

import tasks.TaskHolder;
import tasks.FontCallback;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.text.Charsets;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.nio.MappedByteBuffer;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import components.EmojiMetadata;
import components.IntentTimeout;

import emoji.FontMetadataLoader;
import font.FontInfo;
import typeface.TypefaceProvider;
import support.SupportUtils;
import metadata.FontMetadataReader;
import loader.LoadCallback;
import xray.XrayCore;
import lines.LineAction;
import vpn.V2rayStatus;
import vpn.VpnState;
import result.ResultUtils;
import toggle.ToggleState;
import view.ViewController;
import work.WorkItem;
import serial.SerialTaskQueue;
import callbacks.CallbackTask;
import sync.SyncClient;
import sync.SyncRequest;
import host.EngineHolder;

/**
 * The payload is fixed at construction, and run reads it on the executing thread, so any mutable
 * payload is touched from that thread.
 */
public final class DispatchTask implements Runnable {
    public final Object payload;
    public final int type;

    public DispatchTask(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    /**
     * Returns early if no callback is registered. Otherwise it fetches the font, builds a typeface
     * and metadata from it, and passes the result to onLoaded. Any Throwable goes to onFailed, and
     * cleanUp runs on both paths.
     */
    private final void buildEmojiFont() {
        FontMetadataLoader metadataLoader = (FontMetadataLoader) this.payload;
        synchronized (metadataLoader.lock) {
            if (metadataLoader.callback == null) {
                return;
            }
        }
        try {
            FontInfo fontInfo = metadataLoader.fetchFont();
            int resultCode = fontInfo.resultCode;
            if (resultCode == 2) {
                // Waits until no other thread holds the loader's lock.
                synchronized (metadataLoader.lock) {
                }
            }
            // A code of 2 also lands here after the wait above and throws; for example, code 1
            // gives "fetchFonts result is not OK. (1)", which the outer catch passes to onFailed.
            if (resultCode != 0) {
                throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
            }
            EmojiMetadata metadata;
            try {
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                metadataLoader.fetcher.getClass();
                Context context = metadataLoader.context;
                Trace.beginSection(com.bumptech.glide.e_2.p("TypefaceCompat.createFromFontInfo"));
                Typeface typeface;
                try {
                    typeface = TypefaceProvider.factory.createFromFonts(context, new FontInfo[]{fontInfo}, 0);
                } finally {
                    Trace.endSection();
                }
                MappedByteBuffer buffer = SupportUtils.mapFile(metadataLoader.context, fontInfo.source);
                // A missing mapped buffer or typeface becomes a RuntimeException, and the outer
                // catch reports it to the callback.
                if (buffer == null || typeface == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create");
                    metadata = new EmojiMetadata(typeface, FontMetadataReader.read(buffer));
                } catch (Throwable error) {
                    Trace.endSection();
                    throw error;
                }
                Trace.endSection();
            } catch (Throwable error) {
                Trace.endSection();
                throw error;
            }
            Trace.endSection();
            // Reads the callback again under the lock, because it may have been cleared since the
            // first check; if it is null, the metadata is dropped, but cleanUp still runs.
            synchronized (metadataLoader.lock) {
                LoadCallback callback = metadataLoader.callback;
                if (callback != null) {
                    callback.onLoaded(metadata);
                }
            }
            metadataLoader.cleanUp();
        } catch (Throwable error) {
            synchronized (metadataLoader.lock) {
                LoadCallback callback = metadataLoader.callback;
                if (callback != null) {
                    callback.onFailed(error);
                }
            }
            metadataLoader.cleanUp();
        }
    }

    @Override
    public final void run() {
        Object obj = this.payload;
        switch (this.type) {
            // Flushes one pending string value. The value is written only when the reference is
            // marked, so a second run without a new value writes nothing.
            case 0:
                TaskHolder taskHolder = (TaskHolder) obj;
                boolean changed;
                String value;
                // Takes the pending value and clears its changed mark in one step.
                synchronized ((AtomicMarkableReference) taskHolder.pendingValue) {
                    changed = ((AtomicMarkableReference) taskHolder.pendingValue).isMarked();
                    if (changed) {
                        value = (String) ((AtomicMarkableReference) taskHolder.pendingValue).getReference();
                        ((AtomicMarkableReference) taskHolder.pendingValue).set(value, false);
                    } else {
                        value = null;
                    }
                }
                // The write runs outside the lock, so code that sets the reference is not blocked
                // while the store works.
                if (changed) {
                    ((MetadataStore) taskHolder.store).writeValue((String) taskHolder.key, value);
                }
                return;
            // Works with TabIntentHelper.enqueueTask: clearing state first lets an update that
            // arrives during this run schedule a fresh task instead of being lost.
            case 1:
                TabIntentHelper tabIntentHelper = (TabIntentHelper) obj;
                ((AtomicReference) tabIntentHelper.state).set(null);
                Map map = null;
                synchronized (tabIntentHelper) {
                    AtomicMarkableReference target = (AtomicMarkableReference) tabIntentHelper.target;
                    if (target.isMarked()) {
                        KeyValueMap keyValueMap = (KeyValueMap) target.getReference();
                        synchronized (keyValueMap) {
                            // Copies the entries under the map's own lock, so the store gets a
                            // fixed snapshot even if entries change afterwards.
                            map = Collections.unmodifiableMap(new HashMap<>(keyValueMap.entries));
                        }
                        target.set((KeyValueMap) target.getReference(), false);
                    }
                }
                if (map != null) {
                    TaskHolder taskHolder2 = (TaskHolder) tabIntentHelper.holder;
                    ((MetadataStore) taskHolder2.store).writeMap((String) taskHolder2.key, map, tabIntentHelper.flag);
                    return;
                }
                return;
            case 2:
                ((FontCallback) obj).getClass();
                return;
            case 3:
                // Releases the handle only when it is neither closed nor released, so a handle is
                // never released twice; pending is cleared in every case.
                Connection connection = (Connection) obj;
                Handle handle = connection.handle;
                if (handle != null) {
                    HandleState handleState = (HandleState) handle.state;
                    if (!handleState.closed && !handleState.released) {
                        handle.release();
                    }
                }
                connection.pending = null;
                return;
            case 4:
                ((Flusher) obj).flush();
                return;
            case 5:
                EventSink sink = ((EventSource) obj).sink;
                // Hands the sink to its own executor as a type 18 CoreTask, instead of working on
                // this thread.
                sink.executor.execute(new CoreTask(18, sink));
                return;
            case 6:
                buildEmojiFont();
                return;
            case 7:
                // Drains the process's standard output line by line until the stream ends, then
                // blocks for the exit code. Any failure is wrapped as a result value instead of
                // escaping run.
                XrayVPNService xrayVPNService = (XrayVPNService) obj;
                Object result = null;
                try {
                    Process process = XrayCore.process;
                    InputStream inputStream;
                    if (process != null && (inputStream = process.getInputStream()) != null) {
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, Charsets.UTF_8), 8192);
                        try {
                            StreamUtils.forEachLine(bufferedReader, new LineAction(2));
                        } catch (Throwable error) {
                            // Closes the reader and keeps the original exception, which is then
                            // rethrown into the outer catch.
                            CloseableKt.closeFinally(bufferedReader, error);
                            throw error;
                        }
                        bufferedReader.close();
                    }
                    Process exited = XrayCore.process;
                    // waitFor blocks until the process ends; if the process field is null, the
                    // message ends in "null".
                    Log.e("XrayCoreManager", "Xray process exited with code " + (exited != null ? Integer.valueOf(exited.waitFor()) : null));
                    // The service is notified only when the status is still connected at exit.
                    if (VpnState.current == V2rayStatus.V2RAY_CONNECTED) {
                        XrayCore.onProcessExit(xrayVPNService);
                    }
                    result = Unit.INSTANCE;
                } catch (Throwable error) {
                    result = SupportUtils.failure(error);
                }
                Throwable failure = ResultUtils.exceptionOf(result);
                if (failure != null) {
                    // Interruptions are logged at debug level; any other failure is logged as an
                    // error with its stack trace.
                    if (!(failure instanceof InterruptedIOException) && !(failure instanceof InterruptedException)) {
                        Log.e("XrayCoreManager", "Error in Xray monitor", failure);
                        return;
                    } else {
                        Log.d("XrayCoreManager", "Xray monitor thread interrupted");
                        return;
                    }
                }
                return;
            case 8:
                A_2 owner = (A_2) obj;
                androidx.lifecycle.s_2 registry = owner.t;
                // ON_PAUSE is emitted when p is 0, and q records that it happened; ON_STOP follows
                // only when o is also 0 and q is set, after which r is set.
                if (owner.p == 0) {
                    owner.q = true;
                    registry.e(androidx.lifecycle.j_2.ON_PAUSE);
                }
                if (owner.o == 0 && owner.q) {
                    registry.e(androidx.lifecycle.j_2.ON_STOP);
                    owner.r = true;
                    return;
                }
                return;
            case 9:
                ToggleState toggleState = (ToggleState) obj;
                boolean enabled = toggleState.enabled;
                // Becomes false only when both fields are true: (true, true) gives false, (true,
                // false) stays true, and false stays false.
                toggleState.enabled = enabled && toggleState.suppressed ? false : enabled;
                return;
            case 10:
                ((ViewController) obj).update(false);
                return;
            case 11:
                ((io.flutter.plugin.platform.j_2) obj).c(false);
                return;
            case 12:
                WorkItem workItem = (WorkItem) obj;
                ((SerialTaskQueue) workItem.queue).enqueue(new CallbackTask(21, workItem));
                return;
            case 13:
                SyncRequest request = (SyncRequest) obj;
                SyncClient client = request.client;
                // Success is handled on the client's executor and failure on the request's
                // executor, which may differ.
                client.source.load().addSuccessListener(client.executor, new CallbackTask(23, client)).addFailureListener(request.executor, new CallbackTask(24, request));
                return;
            case 14:
                l7 queueStore = (l7) obj;
                // Holds the deque's lock so it cannot change during iteration. Each element is
                // followed by the separator c, so ["a","b"] with "," stores "a,b,", and an empty
                // deque stores an empty string.
                synchronized ((ArrayDeque) queueStore.d) {
                    SharedPreferences.Editor editor = ((SharedPreferences) queueStore.a).edit();
                    String key = (String) queueStore.b;
                    StringBuilder joined = new StringBuilder();
                    Iterator iterator = ((ArrayDeque) queueStore.d).iterator();
                    while (iterator.hasNext()) {
                        joined.append((String) iterator.next()).append((String) queueStore.c);
                    }
                    editor.putString(key, joined.toString()).apply();
                }
                return;
            case 15:
                IntentTimeout timeout = (IntentTimeout) obj;
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + timeout.intent.getAction() + " finishing.");
                // Completes the pending result with null, so waiters are released even though the
                // intent was not fully handled.
                timeout.result.complete(null);
                return;
            // Covers every type not listed above, including negative values.
            default:
                ((EngineHolder) ((EngineRef) obj).holder).jni.prefetchDefaultFontManager();
                return;
        }
    }
}
