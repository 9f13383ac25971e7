package disposal;

import cancel.Cancelable;

public enum DisposalState implements Cancelable {
    /** Marks a reference whose subscription is over. */
    DISPOSED;

    @Override
    public void cancel() {
    }
}
