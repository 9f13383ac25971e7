package app.core

import flow.Collector
import flow.DataFlow

/** Emits the values of its source, in order, to each collector. */
class SourceFlow(private val values: Iterable<Any?>) : DataFlow {
    /**
     * Iterates values again for each collect, so every collector sees the whole sequence.
     */
    override suspend fun collect(collector: Collector) {
        for (value in values) collector.emit(value)
    }
}
