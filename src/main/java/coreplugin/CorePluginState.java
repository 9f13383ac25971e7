package coreplugin;

import java.util.HashMap;

public final class CorePluginState {
    public static final HashMap options = new HashMap();
}
