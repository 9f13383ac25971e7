/*
 * An immutable event carrying only the id of the view it concerns.
 */
package channels;

public class ViewEvent {
    public final int viewId;

    public ViewEvent(int viewId) { this.viewId = viewId; }
}
