/*
 * A multipurpose helper whose fields holder, state, target and flag mean different things
 * depending on which constructor built it. kind records that choice, but only toString reads it;
 * the other methods simply cast the fields, so calling one on the wrong kind throws a
 * ClassCastException. The roles include batching key/value updates into one background
 * DispatchTask (type 1), caching one SharedPreferences string, building a "Name{a=1}" description,
 * relaying stream events with one resubscription, building a custom-tab launch intent, and acting
 * as a disk cache entry editor.
 */
package app.task.dispatch;

import common.PreferenceStore;
import common.TabDefaults;

import android.app.ActivityOptions;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.text.TextUtils;

import tasks.TaskHolder;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import activity.Api36Options;
import cache.CacheEntry;
import cache.DiskCache;
import cancel.Cancelable;
import cancel.CancelableRef;
import checks.Checks;
import disposal.DisposalState;
import graph.Edge;
import graph.Graph;
import holders.UnconditionalHolder;
import listeners.GraphListener;
import listeners.ListenerBridge;
import observe.ResultObserver;
import platform.Api34Options;
import platform.Session;
import tabs.LaunchRequest;
import upstream.Upstream;
import values.ValueHolder;
import workers.Workers;

public final class TabIntentHelper implements ResultObserver {

    public final int kind;
    /**
     * Meaning depends on kind: instant-apps extra (5), omit nulls (3), first completion pending
     * (4), value loaded (1), and the size choice passed on to writeMap (0).
     */
    public boolean flag;
    public Object holder;
    public Object state;
    public final Object target;

    /**
     * Kind 5: a VIEW intent with default tab settings and instant apps enabled, used by
     * buildCustomTabIntent.
     */
    public TabIntentHelper() {
        kind = 5;
        target = new Intent("android.intent.action.VIEW");
        state = new TabDefaults(22);
        flag = true;
    }

    @Override
    public void onComplete() {
        if (!flag) {
            ((ResultObserver) target).onComplete();
            return;
        }
        flag = false;
        ((Upstream) state).subscribe(this);
    }

    @Override
    public void onSubscribe(Cancelable cancelable) {
        CancelableRef ref = (CancelableRef) holder;
        while (true) {
            Cancelable current = (Cancelable) ref.get();
            if (current == DisposalState.DISPOSED) {
                if (cancelable != null) {
                    cancelable.cancel();
                    return;
                }
                return;
            }
            do {
                if (ref.compareAndSet(current, cancelable)) {
                    if (current == null) {
                        return;
                    }
                    current.cancel();
                    return;
                }
            } while (ref.get() == current);
        }
    }

    public void commit() throws IOException {
        // Ends this cache edit through DiskCache with false as the final argument.
        DiskCache.completeEdit((DiskCache) holder, this, false);
    }

    @Override
    public void onNext(Object item) {
        if (this.flag) {
            this.flag = false;
        }
        ((ResultObserver) this.target).onNext(item);
    }

    public void putBoolean(String name, boolean value) {
        putString(name, String.valueOf(value));
    }

    public void putLong(String name, long value) {
        putString(name, String.valueOf(value));
    }

    /**
     * holder is the tail of a singly linked list that starts at the sentinel in state; each call
     * appends a new node and makes it the tail.
     */
    public void putObject(String name, Object value) {
        ValueHolder entry = new ValueHolder(24, false);
        ((ValueHolder) this.holder).next = entry;
        this.holder = entry;
        entry.value = value;
        entry.name = name;
    }

    public void putString(String name, String value) {
        // Uses UnconditionalHolder, which toString prints even when omitting nulls. putBoolean and
        // putLong go through here, so those entries are always printed.
        ValueHolder entry = new UnconditionalHolder(24, false);
        ((ValueHolder) this.holder).next = entry;
        this.holder = entry;
        entry.value = value;
        entry.name = name;
    }

    public LaunchRequest buildCustomTabIntent() {
        // Fills the intent in place: a null session binder if none is set, the instant-apps flag,
        // a share state of 0, and an Accept-Language header. On API 34 and up it also creates
        // ActivityOptions in holder on first use. Below API 34, with holder unset, the options
        // bundle is null.
        Intent intent = (Intent) this.target;
        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
            Bundle bundle = new Bundle();
            bundle.putBinder("android.support.customtabs.extra.SESSION", null);
            intent.putExtras(bundle);
        }
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", this.flag);
        ((TabDefaults) this.state).getClass();
        intent.putExtras(new Bundle());
        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
        int sdk = Build.VERSION.SDK_INT;
        LocaleList adjustedDefault = LocaleList.getAdjustedDefault();
        // Takes the first adjusted default locale; for example, [fr-FR] gives "fr-FR". An empty
        // list gives null, and the header is skipped.
        String languageTag = adjustedDefault.size() > 0 ? adjustedDefault.get(0).toLanguageTag() : null;
        if (!TextUtils.isEmpty(languageTag)) {
            Bundle bundleExtra = intent.hasExtra("com.android.browser.headers") ? intent.getBundleExtra("com.android.browser.headers") : new Bundle();
            // An Accept-Language header that is already set is kept.
            if (!bundleExtra.containsKey("Accept-Language")) {
                bundleExtra.putString("Accept-Language", languageTag);
                intent.putExtra("com.android.browser.headers", bundleExtra);
            }
        }
        if (sdk >= 34) {
            if (this.holder == null) {
                this.holder = ActivityOptions.makeBasic();
            }
            Api34Options.configure((ActivityOptions) this.holder);
        }
        if (sdk >= 36) {
            if (this.holder == null) {
                this.holder = ActivityOptions.makeBasic();
            }
            // Background interaction stays enabled unless the intent's
            // DISABLE_BACKGROUND_INTERACTION extra is true.
            boolean backgroundInteraction = true;
            if (intent.getBooleanExtra("androidx.browser.customtabs.extra.DISABLE_BACKGROUND_INTERACTION", false)) {
                backgroundInteraction = false;
            }
            Api36Options.configure((ActivityOptions) this.holder, backgroundInteraction);
        }
        Object options = this.holder;
        return new LaunchRequest(29, intent, options != null ? ((ActivityOptions) options).toBundle() : null);
    }

    public File getFile() {
        // Only the entry's current editor may ask for the file; otherwise it throws
        // IllegalStateException. For an entry that is not yet readable, it marks index 0 as
        // written, and it creates the cache directory before returning the first file.
        File file;
        DiskCache diskCache = (DiskCache) this.holder;
        synchronized (diskCache) {
            CacheEntry entry = (CacheEntry) this.target;
            if (entry.editor != this) {
                throw new IllegalStateException();
            }
            if (!entry.readable) {
                ((boolean[]) this.state)[0] = true;
            }
            file = entry.files[0];
            ((DiskCache) this.holder).directory.mkdirs();
        }
        return file;
    }

    public boolean enqueueTask(String key, String value) {
        // Returns false when the map reports no change, so nothing is scheduled. Otherwise the map
        // is marked dirty, and at most one DispatchTask is installed in state and submitted. If a
        // task is already waiting, this returns true without submitting, because that task will
        // take the newer snapshot.
        synchronized (this) {
            if (((KeyValueMap) ((AtomicMarkableReference) this.target).getReference()).update(key, value)) {
                AtomicMarkableReference markable = (AtomicMarkableReference) this.target;
                markable.set((KeyValueMap) markable.getReference(), true);
            } else {
                return false;
            }
        }
        // Only one write task is queued at a time.
        DispatchTask dispatchTask = new DispatchTask(1, this);
        do {
            if (((AtomicReference) this.state).compareAndSet(null, dispatchTask)) {
                ((Workers) ((TaskHolder) this.holder).workers).background.submit(dispatchTask);
                return true;
            }
        } while (((AtomicReference) this.state).get() == null);
        return true;
    }

    public String readPreference() {
        // Loads the preference once; later calls return the cached value, or null if the key was
        // missing.
        if (!flag) {
            flag = true;
            this.state = ((PreferenceStore) holder).prefs().getString((String) this.target, null);
        }
        return (String) state;
    }

    public void writePreference(String value) {
        // apply writes asynchronously, and the cache is updated at once, so readPreference returns
        // the new value.
        SharedPreferences.Editor edit = ((PreferenceStore) holder).prefs().edit();
        edit.putString((String) this.target, value);
        edit.apply();
        this.state = value;
    }

    @Override
    public void onError(Throwable error) {
        ((ResultObserver) this.target).onError(error);
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 3:
                boolean omitNulls = this.flag;
                StringBuilder builder = new StringBuilder(32);
                builder.append((String) this.target);
                builder.append('{');
                String separator = "";
                // The walk starts after the sentinel node. For example, with entries a=1 and
                // b=null while omitting nulls, it produces "Name{a=1}", unless b came from
                // putString.
                for (ValueHolder entry = (ValueHolder) ((ValueHolder) this.state).next; entry != null; entry = (ValueHolder) entry.next) {
                    Object value = entry.value;
                    if ((entry instanceof UnconditionalHolder) || value != null || !omitNulls) {
                        builder.append(separator);
                        separator = ", ";
                        String name = (String) entry.name;
                        if (name != null) {
                            builder.append(name);
                            builder.append('=');
                        }
                        if (value == null || !value.getClass().isArray()) {
                            builder.append(value);
                        } else {
                            // Wraps the array so deepToString handles primitive arrays too, then
                            // trims the outer brackets: an int array {1,2} gives "[[1, 2]]", and
                            // "[1, 2]" is appended.
                            String deepToString = Arrays.deepToString(new Object[]{value});
                            builder.append((CharSequence) deepToString, 1, deepToString.length() - 1);
                        }
                    }
                }
                builder.append('}');
                return builder.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Kind 1: caches the string stored under key in the given preference store; key goes through
     * Checks.check before it is kept.
     */
    public TabIntentHelper(PreferenceStore preferenceStore, String key) {
        this.kind = 1;
        this.holder = preferenceStore;
        Checks.check(key);
        this.target = key;
    }

    public TabIntentHelper(Session session, Graph graph, Edge[] edges, boolean flag) {
        this.kind = 6;
        this.holder = session;
        this.target = graph;
        this.state = edges;
        this.flag = flag;
    }

    /**
     * Kind 4: relays events to the observer, and the upstream is subscribed at most once, on the
     * first completion.
     */
    public TabIntentHelper(ResultObserver observer, Upstream upstream) {
        this.kind = 4;
        this.target = observer;
        this.state = upstream;
        this.flag = true;
        this.holder = new CancelableRef(1);
    }

    public TabIntentHelper(String className) {
        // Kind 3: the sentinel node is both head (state) and tail (holder), so toString of an
        // empty helper gives "className{}".
        this.kind = 3;
        ValueHolder entry = new ValueHolder(24, false);
        this.holder = entry;
        this.state = entry;
        this.flag = false;
        this.target = className;
    }

    public TabIntentHelper(Graph graph, GraphListener listener) {
        this.kind = 2;
        this.holder = new ListenerBridge(this);
        this.state = graph;
        this.target = listener;
    }

    /**
     * Kind 0: flag picks the KeyValueMap size argument, 8192 when true and 1024 otherwise, and is
     * later passed to writeMap.
     */
    public TabIntentHelper(TaskHolder taskHolder, boolean flag) {
        this.kind = 0;
        this.holder = taskHolder;
        this.state = new AtomicReference<>(null);
        this.flag = flag;
        this.target = new AtomicMarkableReference<>(new KeyValueMap(flag ? 8192 : 1024), false);
    }

    /**
     * Kind 7: an entry that is not yet readable gets one written flag per cache value; a readable
     * entry has none.
     */
    public TabIntentHelper(DiskCache diskCache, CacheEntry entry) {
        this.kind = 7;
        this.holder = diskCache;
        this.target = entry;
        this.state = entry.readable ? null : new boolean[diskCache.valueCount];
    }
}
