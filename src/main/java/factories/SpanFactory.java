package factories;

/** Makes the spans emoji processing adds. */
public class SpanFactory {
}
