package inappimpl;

import events.DismissType;

public interface CallbackHandler {
    void messageDismissed(DismissType type);
}
