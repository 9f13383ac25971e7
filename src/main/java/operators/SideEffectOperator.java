package operators;

/** An operator that runs handler (a Consumer or an ErrorConsumer) on the events passing it. */
public class SideEffectOperator {
    public final Object handler;

    /**
     * Accepts any object; nothing here checks it is a Consumer or ErrorConsumer.
     */
    public SideEffectOperator(Object handler) { this.handler = handler; }
}
