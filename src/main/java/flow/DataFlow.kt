/*
 * A flow that suspends while it pushes its values to a collector.
 */
package flow

interface DataFlow {
    suspend fun collect(collector: Collector)
}
