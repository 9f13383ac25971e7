package handlers;

import core.KeyHandledCallback;

import java.util.Map;

/** Kind 29 passes a reply on to the callback in target; kind 17 completes the key callback in target. */
public class DelegatingCallback {
    public final int kind;
    public final Object target;

    public DelegatingCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public void reply(Object response) {
        // Any other kind does nothing, so the reply is dropped.
        switch (kind) {
            case 17:
                // A missing reply or one without "handled": true counts as not handled.
                boolean handled = response instanceof Map && Boolean.TRUE.equals(((Map) response).get("handled"));
                ((KeyHandledCallback) target).complete(handled);
                break;
            case 29:
                ((DelegatingCallback) target).reply(response);
                break;
        }
    }
}
