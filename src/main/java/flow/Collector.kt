/*
 * Suspending receiver of flow values, with one emit call per value.
 */
package flow

interface Collector {
    suspend fun emit(value: Any?)
}
