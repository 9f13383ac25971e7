package components;

import inject.ProviderHandler;
import inject.ValueProvider;

/** A provider whose delegate is supplied later, once; handler, doing nothing until one is set, is told when it arrives. */
public class DeferredProvider {
    public static final ValueProvider UNSET = () -> null;
    /**
     * Volatile, so a delegate set on one thread is seen on others. UNSET yields null.
     */
    public volatile ValueProvider delegate = UNSET;
    public ProviderHandler handler = provider -> { };
}
