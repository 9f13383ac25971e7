package calls;

/** A request to create a platform view of a registered type. */
public class CreationRequest {
    /**
     * The registered type name of the view to create.
     */
    public final String viewType;

    public CreationRequest(String viewType) { this.viewType = viewType; }
}
