package collectors

import flow.Collector

/** Forwards every value to its collector (kind 1 is the only kind built). */
class ForwardingCollector(@JvmField val kind: Int, private val collector: Collector) : Collector {
    /**
     * kind is not used; every value goes straight to collector.
     */
    override suspend fun emit(value: Any?) = collector.emit(value)
}
