/*
 * A mutable holder for a task reference, null until set.
 */
package callbacks;

public class TaskRef {
    public Object task;
}
