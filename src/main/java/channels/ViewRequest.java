/*
 * An immutable request naming a view by its integer id.
 */
package channels;

public class ViewRequest {
    public final int viewId;

    public ViewRequest(int viewId) { this.viewId = viewId; }
}
