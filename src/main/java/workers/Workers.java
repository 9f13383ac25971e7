/*
 * Holds one ExecutorService, named background, fixed at construction.
 */
package workers;

import java.util.concurrent.ExecutorService;

public class Workers {
    public final ExecutorService background;

    public Workers(ExecutorService background) {
        this.background = background;
    }
}
