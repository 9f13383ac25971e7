package tasks;

/** A task whose listeners can be removed. */
public class Task {
}
