package controls;

// Sets its owner's enabled state through its delegate.
public class Controller {
    /**
     * Final fields, so a controller stays bound to one delegate and one owner.
     */
    public final ToggleDelegate delegate;
    public final Object owner;

    public Controller(ToggleDelegate delegate, Object owner) {
        this.delegate = delegate;
        this.owner = owner;
    }
}
