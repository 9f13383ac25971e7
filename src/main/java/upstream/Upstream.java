/*
 * Source that an observe.ResultObserver subscribes to.
 */
package upstream;

import observe.ResultObserver;

public interface Upstream {
    void subscribe(ResultObserver observer);
}
