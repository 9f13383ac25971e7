/*
 * Routes many unrelated callback interfaces through one class whose integer kind, fixed at
 * construction, and untyped target decide what each call does. Each interface method casts target
 * to the type its role expects, so calling a method on an instance built for another role ends in
 * a ClassCastException. The session methods share state through the preferences of the
 * SessionManager's host Service: checkForegroundSession and updateSession set the new-session flag
 * once the timeout has passed, and startSession clears it after logging the start event. Only
 * collect and build branch on kind; the other methods ignore it.
 */
package app.core

import analytics.ConsentParser
import analytics.ConsentValue
import analytics.EventListener
import analytics.EventLogger
import analytics.Flags
import analytics.Service
import analytics.SessionManager
import analytics.TaggedProvider
import analytics.UploadCallback
import analytics.UploadHandler

import android.app.ActivityManager
import android.content.Context
import android.content.res.AssetManager
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils

import callbacks.TaggedFactory
import clocks.ClockProviders
import collectors.ForwardingCollector
import com.bumptech.glide.load.data.d_2
import com.bumptech.glide.load.data.i_2
import config.Settings
import controls.Controller
import controls.ToggleListener
import coroutines.Resumable
import di.Dependency
import display.DismissListener
import display.Logging
import encoding.EncoderConfig
import encoding.JsonWriterContext
import events.DismissType
import factory.ObjectFactory
import flow.Collector
import flow.DataFlow
import flowimpl.CheckedCollector
import helpers.CompositeHelper
import inapp.MessageDisplay
import inappimpl.CallbackHandler
import inject.ProviderSet
import lazy.CachedProvider
import loaders.AssetFetcherSource
import loaders.AssetLoader
import loaders.Loader
import loaders.LoaderCache
import loaders.LoaderFactory
import loaders.LoaderRegistry
import results.Results
import tasks.CompleteListener
import tasks.PendingTask
import tasks.PendingTaskImpl
import tasks.ResultTransform
import tasks.SuccessListener
import tasks.TaskSource
import runtime.ContextHolder
import url.HttpLoader
import widget.CompatEditText
import widget.InvalidateTask

import java.io.IOException
import java.io.StringWriter
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.coroutineContext

/**
 * Multi-purpose callback; [kind] selects which of its roles an instance plays.
 */
class TaggedDispatcher : ObjectFactory, LoaderFactory, AssetFetcherSource, ToggleListener, DataFlow,
    EventListener, UploadCallback, ResultTransform, SuccessListener, CompleteListener, DismissListener {

    /**
     * Role selector, set once by every constructor and read by collect, build and the single-Int
     * constructor.
     */
    @JvmField
    val kind: Int

    /**
     * Role-specific payload; its runtime type must match what the role's methods cast it to, and
     * here it is assigned only by constructors.
     */
    @JvmField
    var target: Any? = null

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    /**
     * Notifies the callbacks of an automatic dismissal only while a message is set, then dismisses
     * and clears both message and callbacks, so a repeated call dismisses again without notifying.
     */
    override fun onDismiss() {
        val display = target as MessageDisplay
        val controller = display.controller
        if (controller.message != null) {
            val callbacks = controller.callbacks
            if (callbacks != null) {
                (callbacks as CallbackHandler).messageDismissed(DismissType.AUTO)
            }
        }
        val activity = display.activity
        Logging.debug("Dismissing fiam")
        controller.dismiss(activity)
        controller.message = null
        controller.callbacks = null
    }

    /**
     * The seven ProviderSet slots are read in order: the first four must be Dependency, the next
     * two Component and the last Settings, or the cast throws.
     */
    override fun create(): Any {
        val set = target as ProviderSet
        return ComponentGraph(
            set.first as Dependency, set.second as Dependency, set.third as Dependency, set.fourth as Dependency,
            set.fifth as Component, set.sixth as Component, set.seventh as Settings
        )
    }

    /**
     * Completes the task of the TaskSource wrapped inside the TaggedFactory target; the result
     * value is ignored.
     */
    override fun onSuccess(result: Any?) {
        ((target as TaggedFactory).target as TaskSource).task.complete()
    }

    /**
     * Only a null or empty origin is accepted; any non-empty origin throws, otherwise the bundle
     * is logged as an "_err" event under origin "auto".
     */
    override fun onEvent(origin: String?, name: String?, bundle: Bundle?) {
        val eventLogger = target as EventLogger
        if (!TextUtils.isEmpty(origin)) {
            throw IllegalStateException("Unexpected call on client side")
        }
        eventLogger.logEvent("auto", "_err", bundle)
    }

    /**
     * Copies the target list into a new ArrayList before wrapping it, so later changes to the
     * target list do not reach the result; the task argument is unused.
     */
    override fun then(task: PendingTask): Any? {
        val list = ArrayList<Any?>()
        list.addAll(target as List<Any?>)
        return Results.of(list)
    }

    override fun onResult(url: String?, status: Int, error: Throwable?, body: ByteArray?, headers: Map<*, *>?) {
        (target as UploadHandler).onUploadResult(url, status, error, body, headers)
    }

    override fun buildFetcher(manager: AssetManager, path: String): d_2 {
        return i_2(manager, path, 1)
    }

    /**
     * Kind 12 runs the stored suspend block against a CheckedCollector bound to the caller's
     * coroutine context; every other kind hands the target SourceFlow a forwarding wrapper around
     * the collector.
     */
    override suspend fun collect(collector: Collector) {
        when (kind) {
            12 -> {
                val checkedCollector = CheckedCollector(collector, coroutineContext)
                try {
                    (target as suspend Collector.() -> Unit).invoke(checkedCollector)
                } finally {
                    // Runs in finally, so the checked collector is released even when the block
                    // throws or is cancelled.
                    checkedCollector.release()
                }
            }
            else -> (target as SourceFlow).collect(ForwardingCollector(1, collector))
        }
    }

    /**
     * Encodes value as JSON text using the target EncoderConfig's object and value encoders,
     * fallback encoder and null-skipping option.
     */
    fun encode(value: Any?): String {
        val writer = StringWriter()
        try {
            val config = target as EncoderConfig
            val context = JsonWriterContext(
                writer, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues
            )
            // Close and flush run before the buffer is read so all pending output reaches the
            // StringWriter.
            context.add(value)
            context.close()
            context.writer.flush()
        } catch (e: IOException) {
            // ignored; whatever was written so far is returned
        }
        return writer.toString()
    }

    /**
     * Kind 4 gives an asset loader over the target AssetManager that uses this instance as its
     * fetcher source, i.e. buildFetcher; any other kind wraps the target dispatcher in an
     * HttpLoader.
     */
    override fun build(registry: LoaderRegistry): Loader {
        return when (kind) {
            4 -> AssetLoader(0, target as AssetManager, this)
            else -> HttpLoader(target as TaggedDispatcher)
        }
    }

    fun setEnabled(enabled: Boolean) {
        val controller = target as Controller
        // The controller's owner is passed along so the delegate knows which object to toggle.
        controller.delegate.setEnabled(controller.owner, enabled)
    }

    /**
     * Bridges a finished task into a suspended continuation: an exception resumes with failure, no
     * exception plus the canceled flag cancels, and otherwise it resumes with the result. The
     * exception is checked first, so a failed task is never treated as canceled.
     */
    override fun onComplete(task: PendingTask) {
        val exception = task.exception()
        if (exception == null) {
            if ((task as PendingTaskImpl).canceled) {
                (target as Resumable).cancel(null)
                return
            }
            (target as Resumable).resumeWith(Result.success(task.result()))
            return
        }
        (target as Resumable).resumeWith(Result.failure<Any?>(exception))
    }

    /**
     * Must run on the worker thread. When the session has timed out at the current wall-clock time
     * it sets the new-session flag, and starts a session at once only if the process importance is
     * 100, the platform's foreground value.
     */
    fun checkForegroundSession() {
        val manager = target as SessionManager
        manager.assertWorkerThread()
        val service = manager.host as Service
        val preferences = service.preferences
        Service.requirePreferences(preferences)
        if (preferences.hasSessionTimedOut(System.currentTimeMillis())) {
            val currentPreferences = service.preferences
            Service.requirePreferences(currentPreferences)
            currentPreferences.startNewSession.set(true)
            val info = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(info)
            if (info.importance == 100) {
                val logger = service.logger
                Service.requireLogger(logger)
                logger.verbose.log("Detected application was in foreground")
                val currentTimeMillis = System.currentTimeMillis()
                val elapsedRealtime: Long
                // Elapsed realtime is forwarded only when this flag is on; otherwise startSession
                // receives 0.
                if (service.config.isEnabled(null, Flags.USE_ELAPSED_REALTIME)) {
                    elapsedRealtime = SystemClock.elapsedRealtime()
                } else {
                    elapsedRealtime = 0L
                }
                startSession(currentTimeMillis, elapsedRealtime)
            }
        }
    }

    /**
     * Records activity at timeMillis; a timed-out session sets the new-session flag and resets the
     * session store.
     */
    fun updateSession(timeMillis: Long, elapsedMillis: Long) {
        val manager = target as SessionManager
        manager.assertWorkerThread()
        manager.assertInitialized()
        val service = manager.host as Service
        val preferences = service.preferences
        Service.requirePreferences(preferences)
        // The timeout check reads preferences before lastActiveTime is overwritten with timeMillis
        // below.
        if (preferences.hasSessionTimedOut(timeMillis)) {
            Service.requirePreferences(preferences)
            preferences.startNewSession.set(true)
            service.sessionStore().reset()
        }
        Service.requirePreferences(preferences)
        preferences.lastActiveTime.set(timeMillis)
        // The flag may also have been set earlier by checkForegroundSession, so a pending start
        // happens here even without a fresh timeout.
        if (preferences.startNewSession.get()) {
            startSession(timeMillis, elapsedMillis)
        }
    }

    /**
     * Does nothing when the service is disabled. The session id is the start time in whole
     * seconds, e.g. 1700000123456 ms gives 1700000123; it is stored as the "_sid" user property
     * and in preferences, the new-session flag is cleared, an "_s" event carries it, and a
     * non-empty stored referrer adds an "_ssr" event.
     */
    fun startSession(timeMillis: Long, elapsedMillis: Long) {
        val manager = target as SessionManager
        manager.assertWorkerThread()
        val service = manager.host as Service
        if (service.isEnabled()) {
            val preferences = service.preferences
            Service.requirePreferences(preferences)
            preferences.lastActiveTime.set(timeMillis)
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val logger = service.logger
            Service.requireLogger(logger)
            // Logs a fresh elapsed-realtime reading, not the elapsedMillis argument.
            logger.verbose.logValue("Session started, time", elapsedRealtime)
            val sessionId = timeMillis / 1000L
            val eventLogger = service.eventLogger
            Service.requireEventLogger(eventLogger)
            eventLogger.setUserProperty(timeMillis, sessionId, "auto", "_sid")
            Service.requirePreferences(preferences)
            preferences.sessionId.set(sessionId)
            preferences.startNewSession.set(false)
            val bundle = Bundle()
            bundle.putLong("_sid", sessionId)
            Service.requireEventLogger(eventLogger)
            eventLogger.logEventAt(timeMillis, elapsedMillis, bundle, "auto", "_s")
            val referrer = preferences.referrer.get()
            if (!TextUtils.isEmpty(referrer)) {
                val referrerBundle = Bundle()
                referrerBundle.putString("_ffr", referrer)
                Service.requireEventLogger(eventLogger)
                eventLogger.logEventAt(timeMillis, elapsedMillis, referrerBundle, "auto", "_ssr")
            }
        }
    }

    /**
     * The marker only selects this overload; target stays null.
     */
    constructor(kind: Int, marker: Boolean) {
        this.kind = kind
    }

    /**
     * The outer instance is not stored; only the callback becomes the target.
     */
    constructor(outer: TaggedDispatcher, callback: TaggedFactory) {
        kind = 22
        target = callback
    }

    /**
     * Kind 25 builds a provider chain over a ContextHolder, caching the clock and helper
     * providers, and stores the cached factory as target.
     */
    constructor(context: Context) {
        kind = 25
        val contextHolder = ContextHolder(context, 7)
        val clockProvider = CachedProvider.of(ClockProviders.DEFAULT)
        val provider = TaggedProvider(11, contextHolder)
        val helperProvider = CachedProvider.of(CompositeHelper(contextHolder, clockProvider, provider))
        target = CachedProvider.of(TaggedFactory(27, helperProvider))
    }

    /**
     * Picks a default target by kind: 6 nests a kind-5 dispatcher, whose own target falls to a
     * LoaderCache; 9 an AtomicLong; 23 a new PendingTaskImpl; any other kind a LoaderCache built
     * with 500.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            6 -> target = TaggedDispatcher(5)
            9 -> target = AtomicLong()
            23 -> target = PendingTaskImpl()
            else -> target = LoaderCache(500L)
        }
    }

    /**
     * Kind 7 with an empty copy-on-write list as target; the task argument is not stored.
     */
    constructor(task: InvalidateTask) {
        kind = 7
        target = CopyOnWriteArrayList<Any?>()
        HashMap<Any?, Any?>()
    }

    constructor(editText: CompatEditText) {
        kind = 28
        target = CompositeHelper(editText)
    }

    /**
     * Kind 12, the branch in collect that runs this block.
     */
    constructor(block: suspend Collector.() -> Unit) {
        kind = 12
        target = block
    }

    companion object {
        /**
         * Only a one-character string is parsed; null, empty or longer input gives UNINITIALIZED.
         * The value is wrapped as a kind-14 dispatcher through the two-argument constructor.
         */
        @JvmStatic
        fun parseConsent(value: String?): TaggedDispatcher {
            val consent: ConsentValue = if (!TextUtils.isEmpty(value) && value!!.length <= 1) {
                ConsentParser.fromChar(value[0])
            } else {
                ConsentValue.UNINITIALIZED
            }
            return TaggedDispatcher(14, consent)
        }
    }
}
