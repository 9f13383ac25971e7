package factories;

/** A time source; kind selects which clock (11: uptime). */
public class Clock {
    /**
     * Final, so a clock's kind never changes after construction.
     */
    public final int kind;

    public Clock(int kind) { this.kind = kind; }
}
