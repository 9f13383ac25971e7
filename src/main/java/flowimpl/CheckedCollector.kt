package flowimpl

import flow.Collector
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

/** Passes values on only from the collecting coroutine's context and only until released. */
class CheckedCollector(private val collector: Collector, private val context: CoroutineContext) : Collector {
    private var released = false

    override suspend fun emit(value: Any?) {
        // Once released, any further emit throws IllegalStateException.
        check(!released) { "Emission after the flow's collection ended" }
        // Exact equality, so emitting after switching context, for example through withContext,
        // fails this check.
        check(coroutineContext == context) { "Emission from another context than the collector's" }
        collector.emit(value)
    }

    fun release() {
        released = true
    }
}
