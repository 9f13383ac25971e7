package widget;

// Task whose listeners a TaggedDispatcher (kind 7) keeps.
public class InvalidateTask {
}
