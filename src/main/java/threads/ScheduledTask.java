/*
 * Subclass of CompletableTask that adds no members.
 */
package threads;

import futurebase.CompletableTask;

public class ScheduledTask extends CompletableTask {
}
