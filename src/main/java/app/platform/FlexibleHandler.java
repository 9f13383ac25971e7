/*
 * Packs many unrelated roles into one class: the kind given at construction decides what the slots
 * first and second hold, and each method casts them to the types its role expects. Roles include a
 * cross-process file lock, a cached lookup of transport backend factories from service meta-data,
 * JSON persistence of an installation record, a sequencer that runs async callables one after
 * another, reactive observer adapters, key and back-key forwarding, glyph span application, and
 * delegation of view calls to two collaborators. Calling a method on an instance built for another
 * role can throw ClassCastException or NullPointerException.
 */
package app.platform;

import analytics.AnalyticsConnector;
import analytics.AnalyticsListener;

import app.AppInstance;

import calls.CreationRequest;

import callbacks.ErrorConsumer;
import callbacks.ResultHolder;

import channels.InputChannel;
import channels.InputHandler;
import channels.ViewEvent;
import channels.ViewRequest;

import compat.ViewSupport;

import concurrent.AsyncCallable;
import concurrent.CompletedFuture;
import concurrent.DirectExecutor;
import concurrent.FutureUtils;
import concurrent.HandoffListener;
import concurrent.ImmediateFuture;
import concurrent.ListenableTask;
import concurrent.PendingFuture;
import concurrent.RunState;
import concurrent.TaskBody;
import concurrent.TaskGate;

import constants.EnumSupport;

import core.KeyHandledCallback;

import disposables.Disposable;

import emoji.GlyphInfo;
import emoji.GlyphSpan;
import emoji.SpanProcessor;
import emoji.SpannableBuilder;

import errors.CompositeError;

import extras.Extras;

import factories.Clock;
import factories.ClockConfig;
import factories.SpanFactory;

import functions.Consumer;

import handlers.DelegatingCallback;

import helpers.DisposableSupport;

import input.EditableFactory;
import input.KeyEventChannel;
import input.TextChangeWatcher;

import keyboard.KeyResponder;

import listeners.EventSetListener;

import loading.Loader;

import observers.SubscriptionHolder;
import observers.SubscriptionSlot;

import operators.SideEffectOperator;

import persistence.InstallationEntry;

import reactive.CompletionObserver;
import reactive.ResultObserver;
import reactive.ValueObserver;

import registry.ResultCallback;
import registry.ViewFactoryRegistry;

import runtime.ContextHolder;

import scheduler.WorkScheduler;

import services.EventStore;
import services.FactoryProvider;
import services.LazyStoreProvider;
import services.ListenerRegistry;
import services.StoreProvider;

import storage.StorageHandle;

import store.Store;

import support.Strings;

import tasks.CompletionListener;
import tasks.RegisteredListener;
import tasks.Task;

import text.CharacterCombiner;

import util.TaggedValue;

import widget.InputEditText;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.BaseBundle;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Log;
import android.util.LongSparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.F_2;
import androidx.lifecycle.G_2;

import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import com.google.android.gms.internal.measurement.x0_2;
import com.google.common.util.concurrent.ListenableFuture;

import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.plugin.platform.j_2;

import kotlin.jvm.internal.Intrinsics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationTargetException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

/** Shared handler class; {@code kind} selects the role an instance plays and how {@code first}/{@code second} are used. */
public final class FlexibleHandler
        implements FactoryProvider, SpanProcessor, CompletionListener, AsyncCallable, ValueObserver, CompletionObserver, ResultObserver, AnalyticsListener, KeyResponder, io.flutter.plugin.platform.h_2, InputHandler {
    public static FlexibleHandler instance;
    /**
     * Role selector, fixed at construction; the observer callbacks and toString switch on it,
     * while other methods assume their role from how they cast first and second.
     */
    public final int kind;
    /**
     * Kind-dependent slot, for example the lock's FileChannel, the sequencer's AtomicReference of
     * the last future, or the lazily cached installation file.
     */
    public Object first;
    /**
     * Kind-dependent slot, for example the FileLock, the AppInstance, or the cached backend-name
     * map.
     */
    public Object second;

    /**
     * General constructor used by acquireProcessLock (kind 23) and submitAsync (kind 8); both
     * slots are stored as given.
     */
    public FlexibleHandler(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /** Takes a file lock shared between processes; returns null when it cannot be acquired. */
    public static FlexibleHandler acquireProcessLock(Context context) {
        // Both handles are declared outside the try so the catch can undo whichever step
        // succeeded.
        FileChannel successChannel = null;
        FileLock successLock = null;
        try {
            // The lock file lives in the app's files directory, and mode rw creates it if absent,
            // so every process using this name contends on the same file.
            File lockFile = new File(context.getFilesDir(), "generatefid.lock");
            successChannel = new RandomAccessFile(lockFile, "rw").getChannel();
            // lock() blocks until the exclusive lock is granted; OverlappingFileLockException
            // means this JVM already holds an overlapping lock on the file.
            successLock = successChannel.lock();
            // Kind 23 keeps the channel in first and the lock in second, the layout
            // releaseProcessLock depends on.
            return new FlexibleHandler(23, successChannel, successLock);
        } catch (IOException | Error | OverlappingFileLockException e) {
            Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e);
            // Release and close are each guarded separately so a secondary I/O error cannot stop
            // the method from returning null.
            if (successLock != null) {
                try { successLock.release(); } catch (IOException ignored) { }
            }
            if (successChannel != null) {
                try { successChannel.close(); } catch (IOException ignored) { }
            }
            return null;
        }
    }
    /**
     * Creates through the factory in first with the extras in second, as stored by the kind-11
     * constructor; key must be non-null.
     */
    public F_2 getProvider(Class type, String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return ((G_2) this.first).create(type, (Extras) this.second);
    }

    /**
     * Resolves a backend name to a new factory instance; the name-to-class map is built on the
     * first call and cached in second, so later calls skip the package lookup.
     */
    public CctBackendFactory getBackendFactory(String backendName) {
        if (this.second == null) {
            Context context = (Context) this.first;
            BaseBundle metadata;
            try {
                PackageManager pm = context.getPackageManager();
                if (pm == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.");
                    metadata = null;
                } else {
                    // Reads the meta-data bundle declared on this app's TransportBackendDiscovery
                    // service component.
                    ServiceInfo info = pm.getServiceInfo(
                        new ComponentName(context, TransportBackendDiscovery.class),
                        PackageManager.GET_META_DATA);
                    if (info == null) {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.");
                        metadata = null;
                    } else {
                        metadata = info.metaData;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.w("BackendRegistry", "Application info not found.");
                metadata = null;
            }
            if (metadata == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.");
                // Caching the empty map means a failed lookup is not retried and every name then
                // resolves to null.
                this.second = Collections.EMPTY_MAP;
            } else {
                HashMap map = new HashMap();
                for (String key : metadata.keySet()) {
                    Object value = metadata.get(key);
                    // Only String values under keys starting with the eight-character prefix
                    // backend: count, and substring(8) strips it; e.g. key
                    // backend:com.example.CctFactory with value "cct, gcs" maps both cct and gcs
                    // to com.example.CctFactory.
                    if ((value instanceof String) && key.startsWith("backend:")) {
                        // The -1 limit keeps trailing empty pieces, which the isEmpty check drops,
                        // so "a,,b," yields only a and b.
                        for (String name : ((String) value).split(",", -1)) {
                            String trimmed = name.trim();
                            if (!trimmed.isEmpty()) {
                                // When two keys list the same name, the key the bundle iterates
                                // later overwrites the earlier mapping.
                                map.put(trimmed, key.substring(8));
                            }
                        }
                    }
                }
                this.second = map;
            }
        }
        // An unknown name returns null without any reflection.
        String className = (String) ((Map) this.second).get(backendName);
        if (className == null) return null;
        try {
            // Instantiates through the declared no-argument constructor; each reflective failure
            // caught below is logged and falls through to return null.
            return (CctBackendFactory) Class.forName(className).asSubclass(CctBackendFactory.class).getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            Log.w("BackendRegistry", "Class " + className + " is not found.", e);
        } catch (IllegalAccessException e) {
            Log.w("BackendRegistry", "Could not instantiate " + className + ".", e);
        } catch (InstantiationException e) {
            Log.w("BackendRegistry", "Could not instantiate " + className + ".", e);
        } catch (NoSuchMethodException e) {
            Log.w("BackendRegistry", "Could not instantiate ".concat(className), e);
        } catch (InvocationTargetException e) {
            Log.w("BackendRegistry", "Could not instantiate ".concat(className), e);
        }
        return null;
    }

    /**
     * Returns the installation JSON path in the no-backup files directory, computed once under a
     * lock on this and cached in first.
     */
    public File getInstallationFile() {
        if (this.first == null) {
            synchronized (this) {
                if (this.first == null) {
                        // The name embeds the app's persistence key, so each AppInstance gets its
                        // own file; key K gives PersistedInstallation.K.json.
                        String fileName = "PersistedInstallation." + ((AppInstance) this.second).getPersistenceKey() + ".json";
                        AppInstance app = (AppInstance) this.second;
                        app.checkNotDeleted();
                        File parent = app.context.getNoBackupFilesDir();
                        File nbFile = new File(parent, fileName);
                        // The path is cached before the migration check, so it is stored even when
                        // no file exists yet.
                        this.first = nbFile;

                        // Migration runs only when the no-backup file is missing, so an existing
                        // no-backup file takes precedence over one in the backed-up directory.
                        if (!nbFile.exists()) {
                            app.checkNotDeleted();
                            File parent2 = app.context.getFilesDir();
                            File backupFile = new File(parent2, fileName);

                            // Move a file left in the backed-up directory into the no-backup one.
                            if (backupFile.exists() && !backupFile.renameTo((File) this.first)) {
                                IOException moveError = new IOException("Unable to move the file from back up to non back up directory");
                                Log.e("PersistedInstallation", "Unable to move the file from back up to non back up directory", moveError);
                                // If the move fails, this call returns the file still in the
                                // backed-up directory so its data stays readable.
                                return backupFile;
                            }
                        }
                }
            }
        }
            return (File) this.first;
    }

    /**
     * Serialises the entry to JSON, writes it to a temp file, then renames it over the
     * installation file, so the target is replaced by a fully written file rather than written in
     * place.
     */
    public void saveInstallation(InstallationEntry persistedInstallationEntry) {
        try {
            JSONObject json = new JSONObject();
            json.put("Fid", persistedInstallationEntry.fid);
            // Status is stored as an integer ordinal, which loadInstallation maps back through
            // EnumSupport.valuesOf(5).
            json.put("Status", EnumSupport.ordinalOf(persistedInstallationEntry.status));
            json.put("AuthToken", persistedInstallationEntry.authToken);
            json.put("RefreshToken", persistedInstallationEntry.refreshToken);
            json.put("TokenCreationEpochInSecs", persistedInstallationEntry.tokenCreationEpochInSecs);
            json.put("ExpiresInSecs", persistedInstallationEntry.expiresInSecs);
            json.put("FisError", persistedInstallationEntry.fisError);
            AppInstance app = (AppInstance) this.second;
            app.checkNotDeleted();
            // The temp file is created in the files directory, while the rename target comes from
            // getInstallationFile, normally the no-backup directory.
            File tmpFile = File.createTempFile("PersistedInstallation", "tmp", app.context.getFilesDir());
            try (FileOutputStream fileOutputStream = new FileOutputStream(tmpFile)) {
                fileOutputStream.write(json.toString().getBytes("UTF-8"));
            } catch (IOException writeError) {
                // A failed write deletes the partial temp file before rethrowing to the outer
                // catch, which ends the method without saving.
                tmpFile.delete();
                throw writeError;
            }
            // getInstallationFile may run its one-time migration here if no earlier call has
            // cached the path.
            if (tmpFile.renameTo(getInstallationFile())) {
                return;
            }
            throw new IOException("unable to rename the tmpfile to PersistedInstallation");
        } catch (JSONException | IOException e) { }
    }

    /**
     * Reads the whole installation file and rebuilds an InstallationEntry; a missing, unreadable
     * or malformed file falls back to an empty JSON object, so every field takes its default.
     */
    public InstallationEntry loadInstallation() {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Reads in 16 KB chunks until read returns -1, then decodes all accumulated bytes with the
        // default charset and parses them at once.
        byte[] chunk = new byte[16384];
        JSONObject json;
        try (FileInputStream input = new FileInputStream(getInstallationFile())) {
            while (true) {
                int read = input.read(chunk, 0, 16384);

                if (read < 0) {
                    json = new JSONObject(buffer.toString());
                    break;
                }
                buffer.write(chunk, 0, read);
            }
        } catch (IOException | JSONException e) {
            json = new JSONObject();
        }

        // Absent string keys become null and absent numbers 0, so a file without Status uses index
        // 0.
        String fid = json.optString("Fid", null);
        int statusIndex = json.optInt("Status", 0);
        String authToken = json.optString("AuthToken", null);
        String refreshToken = json.optString("RefreshToken", null);
        long tokenCreation = json.optLong("TokenCreationEpochInSecs", 0L);
        long expiresIn = json.optLong("ExpiresInSecs", 0L);
        String fisError = json.optString("FisError", null);
        int initialStatus = InstallationEntry.initialStatus;
        // Bit 1: expiresInSecs set, bit 2: tokenCreationEpochInSecs set.
        byte flags = (byte) ((byte) (0 | 2) | 1);
        // The stored ordinal indexes the array from EnumSupport.valuesOf(5); an index outside it
        // throws ArrayIndexOutOfBoundsException, and a slot holding 0 is rejected just below.
        int status = EnumSupport.valuesOf(5)[statusIndex];
        if (status == 0) {
            throw new NullPointerException("Null registrationStatus");
        }
        byte builtFlags = (byte) ((byte) (flags | 2) | 1);
        if (builtFlags == 3 && status != 0) {
            // The constructor takes expiresIn before tokenCreation, the reverse of the order they
            // were read.
            return new InstallationEntry(fid, status, authToken, refreshToken, expiresIn, tokenCreation, fisError);
        }

        StringBuilder missing = new StringBuilder();

        if (status == 0) {
            missing.append(" registrationStatus");
        }

        if ((builtFlags & 1) == 0) {
            missing.append(" expiresInSecs");
        }

        if ((builtFlags & 2) == 0) {
            missing.append(" tokenCreationEpochInSecs");
        }

        throw new IllegalStateException(Strings.concat("Missing required properties:", missing));
    }

    /**
     * Undoes acquireProcessLock: releases the lock in second before closing the channel in first;
     * an I/O error is logged and ignored.
     */
    public void releaseProcessLock() {
        try {
            ((FileLock) this.second).release();
            ((FileChannel) this.first).close();
        } catch (IOException e) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e);
        }
    }

    /** Runs the callable after the previously submitted one has finished. */
    public ListenableFuture submitAsync(AsyncCallable asyncCallable, Executor executor) {
        // getClass() forces a NullPointerException for a null executor before any state changes.
        executor.getClass();
        // The gate starts NOT_RUN; the kind-8 wrapper moves it to STARTED on its one permitted
        // run.
        TaskGate gate = new TaskGate(RunState.NOT_RUN);
            gate.executor = executor;
            // The gate keeps the caller's executor and this sequencer, and is itself passed as the
            // executor for the chained listener below.
            gate.sequencer = this;

        FlexibleHandler guardedCallable = new FlexibleHandler(8, gate, asyncCallable);

        PendingFuture next = new PendingFuture();
        // Swapping in the new placeholder makes the next submission wait on this one; first must
        // hold an AtomicReference with a non-null future, which the kind-9 constructor seeds with
        // a completed one.
        ListenableFuture previous = (ListenableFuture) ((AtomicReference) this.first).getAndSet(next);
        ListenableTask task = new ListenableTask();
        task.body = new TaskBody(task, guardedCallable);

        // The task starts only after the previous submission finishes, dispatched through the
        // gate.
        previous.addListener(task, gate);

        ListenableFuture result = FutureUtils.wrap(task);

        // With a direct executor, the handoff runs on the completing thread when either the
        // returned future or the task finishes.
        HandoffListener handoff = new HandoffListener(task, next, previous, result, gate);
        DirectExecutor direct = DirectExecutor.INSTANCE;
            result.addListener(handoff, direct);
            task.addListener(handoff, direct);
        return result;

    }
    @Override
    public void onDone() { switch (kind) { case 13: ((CompletionObserver)this.second).onDone(); break; case 14: ((ResultObserver)this.first).onDone(); break; default: ((ResultObserver)this.first).onDone(); } }

    @Override
    public void onSubscribeResult(Disposable disposable) { switch (kind) { case 10: DisposableSupport.bindOnce((SubscriptionHolder) this.first, disposable); break; case 13: DisposableSupport.bindOnce((SubscriptionHolder) this.first, disposable); break; case 14: DisposableSupport.bind((SubscriptionSlot)this.second, disposable); break; case 15: DisposableSupport.bind((SubscriptionHolder) this.second, disposable); break; case 19: ((ValueObserver)this.first).onSubscribeResult(disposable); break; default: ((ValueObserver)this.first).onSubscribeResult(disposable); } }

    @Override
    public void onNextValue(Object value) { switch (kind) { case 10: ((ValueObserver)this.second).onNextValue(value); break; case 14: ((ResultObserver)this.first).onNextValue(value); break; case 15: ((ResultObserver)this.first).onNextValue(value); break; case 19: ((ValueObserver)this.first).onNextValue(value); break; default: ValueObserver observer = (ValueObserver)this.first; try { ((Consumer)((SideEffectOperator)this.second).handler).accept(value); } catch (Throwable error) { android.support.v4.media.session.a.u(error); observer.onError(error); return; } observer.onNextValue(value); } }

    @Override
    public ListenableFuture call() {
        if (!((AtomicReference) this.first).compareAndSet(RunState.NOT_RUN, RunState.STARTED)) {
            ImmediateFuture shared = ImmediateFuture.instance;
            return shared != null ? shared : new ImmediateFuture();
        }
        return ((AsyncCallable) this.second).call();
    }
    @Override
    public Object getValue() { return this.first; }

    @Override
    public void e(boolean enabled) { ((j_2) ((j_2) this.first).I.p).E = enabled; }

    @Override
    public void f(io.flutter.view.j_2 bridge) {
        ((j_2) this.first).v.a = bridge;
        ((io.flutter.plugin.platform.i_2) this.second).t.a = bridge;
    }
    @Override
    public Object createViewFactory() {
        Context context = ((ContextHolder) this.first).context;
        EventStore eventStore = (EventStore) ((LazyStoreProvider) this.second).get();
        Clock clock = new Clock(11);
        return new WorkScheduler(context, eventStore, clock);
    }

    @Override
    public void h(ViewRequest request, ResultCallback callback) {
        ((io.flutter.plugin.platform.i_2) this.second).p(request.viewId);
        ((j_2) this.first).I.h(request, callback);
    }

    @Override
    public void i(int viewId, double x, double y) {
        ((io.flutter.plugin.platform.i_2) this.second).p(viewId);
        ((j_2) this.first).I.i(viewId, x, y);
    }

    @Override
    public void handleKeyEvent(KeyEvent keyEvent, KeyHandledCallback keyHandlerResult) {
        // Only ACTION_DOWN and ACTION_UP are sent on; any other action, such as ACTION_MULTIPLE,
        // completes with false at once.
        int action = keyEvent.getAction();
        if (action == KeyEvent.ACTION_DOWN || action == KeyEvent.ACTION_UP) {
            // The combiner in second receives the code point computed with the event's current
            // meta state, for both down and up events.
            Character character = ((CharacterCombiner) this.second).combine(keyEvent.getUnicodeChar());
            boolean keyDown = action == KeyEvent.ACTION_DOWN;
            KeyEventChannel channel = (KeyEventChannel) this.first;
            // The handler's result travels back through two DelegatingCallback layers before
            // reaching keyHandlerResult.
            DelegatingCallback reply = new DelegatingCallback(17, keyHandlerResult);
            x0_2 messenger = (x0_2) channel.messenger;
            HashMap message = new HashMap();
            message.put("type", keyDown ? "keydown" : "keyup");
            message.put("keymap", "android");
            message.put("flags", keyEvent.getFlags());
            // plainCodePoint uses meta state 0 while codePoint applies the event's meta state;
            // e.g. shift plus the A key gives 97 and 65.
            message.put("plainCodePoint", keyEvent.getUnicodeChar(0));
            message.put("codePoint", keyEvent.getUnicodeChar());
            message.put("keyCode", keyEvent.getKeyCode());
            message.put("scanCode", keyEvent.getScanCode());
            message.put("metaState", keyEvent.getMetaState());
            message.put("character", character.toString());
            message.put("source", keyEvent.getSource());
            message.put("deviceId", keyEvent.getDeviceId());
            message.put("repeatCount", keyEvent.getRepeatCount());
            DelegatingCallback forward = new DelegatingCallback(29, reply);
            // keyHandlerResult is not completed on this path; completion is left to the callbacks
            // passed to s.
            messenger.s(message, forward);
            return;
        }
        keyHandlerResult.complete(false);
    }

    @Override
    public void k(int viewId, int extent) {
        ((io.flutter.plugin.platform.i_2) this.second).p(viewId);
        ((j_2) this.first).I.k(viewId, extent);
    }

    @Override
    public boolean l(int viewId) {
        ((io.flutter.plugin.platform.i_2) this.second).p(viewId);
        // Unlike most of the forwarding methods, this calls l on first itself rather than on
        // first's I.
        return ((j_2) this.first).l(viewId);
    }

    @Override
    public void removeListener(Task listener) {
        // Runs under the registry's lock and removes the registered entry held in second.
        synchronized (((ListenerRegistry) this.first).lock) {
            ((ListenerRegistry) this.first).listeners.remove((RegisteredListener) this.second);
        }
    }

    @Override
    public void n(CreationRequest request) {
        ((j_2) this.first).I.n(request);
    }

    @Override
    public boolean setSpanForText(CharSequence label, int start, int end, GlyphInfo glyph) {
        // Glyphs with flag bit 4 set get no span; every path through the method returns true.
        if ((glyph.flags & 4) > 0) {
            return true;
        }
        // The builder is created on the first span and reused for later ones, so all spans land on
        // one copy; a Spannable label is wrapped directly, anything else is first copied into a
        // SpannableString.
        if (this.first == null) {
            Spannable spannable;
            if (label instanceof Spannable) {
                spannable = (Spannable) label;
            } else {
                spannable = new SpannableString(label);
            }
            this.first = new SpannableBuilder(spannable);
        }
        ((SpanFactory) this.second).getClass();
        GlyphSpan span = new GlyphSpan(glyph);
        ((SpannableBuilder) this.first).setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return true;
    }

    @Override
    public void onError(Throwable throwable) { switch (kind) { case 10: ((ValueObserver)this.second).onError(throwable); break; case 13: ((CompletionObserver)this.second).onError(throwable); break; case 14: ((ResultObserver)this.first).onError(throwable); break; case 15: ((ResultObserver)this.first).onError(throwable); break; case 19: Throwable reported = throwable; try { ((ErrorConsumer)((SideEffectOperator)this.second).handler).accept(throwable); } catch (Throwable secondary) { android.support.v4.media.session.a.u(secondary); reported = new CompositeError(throwable, secondary); } ((ValueObserver)this.first).onError(reported); break; default: ((ValueObserver)this.first).onError(throwable); } }

    @Override
    public void p(int viewId) {
        ((io.flutter.plugin.platform.i_2) this.second).p(viewId);
        ((j_2) this.first).p(viewId);
    }

    @Override
    public void q(ViewEvent event) {
        ((io.flutter.plugin.platform.i_2) this.second).p(event.viewId);
        ((j_2) this.first).I.q(event);
    }

    @Override
    public void r(int viewId) {
        ((io.flutter.plugin.platform.i_2) this.second).p(viewId);
        ((j_2) this.first).I.r(viewId);
    }

    @Override
    public void s() { ((j_2) this.first).s(); ((io.flutter.plugin.platform.i_2) this.second).s(); }

    @Override
    public void t(CreationRequest request) {
        ViewFactoryRegistry factoryRegistry = ((io.flutter.plugin.platform.i_2) ((io.flutter.plugin.platform.i_2) this.second).B.p).o;
        String viewType = (String) request.viewType;
        if (factoryRegistry.factories.get(viewType) == null) {
            throw new IllegalStateException("Trying to create a platform view of unregistered type: " + viewType);
        }
        ((io.flutter.plugin.platform.i_2) this.second).createView(request);
    }

    @Override
    public String toString() {
        switch (kind) {
            case 8: return ((AsyncCallable)this.second).toString();
            default: return super.toString();
        }
    }

    @Override
    public void logSetEvents(Set events) {
        AnalyticsConnector connector = (AnalyticsConnector) this.second;
        String key = (String) this.first;
        connector.getClass();
        ConcurrentHashMap map = connector.listeners;
        if (!key.isEmpty() && map.containsKey(key) && map.get(key) != null && key.equals("fiam") && events != null && !events.isEmpty()) {
            ((EventSetListener) map.get(key)).onEvents(events);
        }
    }

    @Override
    public void v(int viewId) {
        ((io.flutter.plugin.platform.i_2) this.second).p(viewId);
        ((j_2) this.first).I.v(viewId);
    }

    @Override
    public long w(CreationRequest request) {
        return ((j_2) this.first).I.w(request);
    }

    @Override
    public boolean x() {
        FlutterJNI jni = ((io.flutter.plugin.platform.i_2) this.second).r;
        if (jni == null) {
            return false;
        }
        return jni.IsSurfaceControlEnabled();
    }

    /** Returns null when the event is not a released back key. */
    public Boolean handleBackKey(KeyEvent keyEvent) {
        // Only the back key's ACTION_UP counts, so the down half of a press yields null.
        if (keyEvent == null || keyEvent.getKeyCode() != KeyEvent.KEYCODE_BACK || keyEvent.getAction() != KeyEvent.ACTION_UP) {
            return null;
        }
        // A back release with no listener returns false; otherwise the listener is clicked with
        // the view group in first and true is returned.
        View.OnClickListener listener = (View.OnClickListener) this.second;
        if (listener == null) {
            return false;
        }
        listener.onClick((ViewGroup) this.first);
        return true;
    }

    /**
     * Sets only kind; both slots stay null.
     */
    public FlexibleHandler(int id, boolean flag) {
        this.kind = id;
    }

    /**
     * Kind 3 for createViewFactory: context holder in first, store provider in second.
     */
    public FlexibleHandler(ContextHolder contextHolder, StoreProvider storeProvider, ClockConfig clockConfig) {
        this.kind = 3;
        this.first = contextHolder;
        this.second = storeProvider;
    }

    /**
     * Arguments come second-then-first, the reverse of the three-argument general constructor.
     */
    public FlexibleHandler(Object secondValue, Object firstValue, int type, boolean flag) {
        this.kind = type;
        this.second = secondValue;
        this.first = firstValue;
    }

    /**
     * Presets slot contents per kind; any other id gets an empty AtomicReference and a new
     * IndexedMap.
     */
    public FlexibleHandler(int id) {
        this.kind = id;
        switch (id) {
            // Kind 2 holds two AtomicLong counters starting at 0.
            case 2: this.first = new AtomicLong(); this.second = new AtomicLong(); break;
            // Kind 9 is the sequencer for submitAsync: the reference starts at an already
            // completed future, so the first submission runs without waiting.
            case 9: this.first = new AtomicReference(CompletedFuture.EMPTY); this.second = new TaggedValue(27, false); break;
            case 25: this.first = new LongSparseArray(); this.second = new PriorityQueue(); break;
            default: this.first = new AtomicReference(); this.second = new collection.IndexedMap(0);
        }
    }

    public FlexibleHandler(KeyEventChannel channel) {
        // Kind 24 for handleKeyEvent: each instance gets a fresh CharacterCombiner.
        this.kind = 24;
        this.second = new CharacterCombiner();
        this.first = channel;
    }

    public FlexibleHandler(View view, InputMethodManager imm, InputChannel channel) {
        this.kind = 26;
        // ViewSupport.configure runs only on API level 33 and above.
        if (Build.VERSION.SDK_INT >= 33) {
            ViewSupport.configure(view);
        }
        this.second = view;
        this.first = imm;
        // Registers this as the channel's handler from inside the constructor, so the channel can
        // call back into this object as soon as construction returns.
        channel.handler = this;
    }

    public FlexibleHandler(Loader loader, StorageHandle target) {
        kind = 17;
        // The holder records its loader and is registered with it through a DelegatingCallback,
        // then kept in first beside the target in second.
        ResultHolder holder = new ResultHolder();
        holder.source = loader;
        loader.addCallback(new DelegatingCallback(13, holder));
        this.first = holder;
        this.second = target;
    }

    public FlexibleHandler(Store viewModelStore, G_2 viewModelFactory, Extras extrasDefault) {
        this.kind = 11;
        // A null store or extras fails fast; the factory and extras feed getProvider.
        Intrinsics.checkNotNullParameter(viewModelStore, "store");
        Intrinsics.checkNotNullParameter(extrasDefault, "defaultCreationExtras");
        this.first = viewModelFactory;
        this.second = extrasDefault;
    }

    public FlexibleHandler(AppInstance app) {
        // Kind 28 for installation persistence: first stays null until getInstallationFile caches
        // the path.
        this.kind = 28;
        this.second = app;
    }

    public FlexibleHandler(Context context) {
        // Kind 16: a null second makes getBackendFactory build its name map on first use.
        this.kind = 16;
        this.second = null;
        this.first = context;
    }

    public FlexibleHandler(InputEditText editText) {
        this.kind = 6;
        this.first = editText;
        // The watcher is both kept in second and attached to the edit text.
        TextChangeWatcher watcher = new TextChangeWatcher(editText);
        this.second = watcher;
        editText.addTextChangedListener(watcher);
        // Lazily create the shared editable factory.
        if (EditableFactory.instance == null) {
            synchronized (EditableFactory.LOCK) {
                if (EditableFactory.instance == null) {
                    EditableFactory factory = new EditableFactory();
                    try {
                        // The class is looked up without being initialised; any failure is
                        // ignored, leaving watcherClass unchanged, and the factory is still
                        // published.
                        EditableFactory.watcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false,
                                EditableFactory.class.getClassLoader());
                    } catch (Throwable e) { }
                    EditableFactory.instance = factory;
                }
            }
        }
        // Every edit text built this way uses the same shared factory instance.
        editText.setEditableFactory(EditableFactory.instance);
    }

}
