package services;

import java.util.ArrayList;

/** Listeners guarded by lock. */
public class ListenerRegistry {
    public final Object lock = new Object();
    /**
     * Read or change listeners only while holding lock.
     */
    public final ArrayList listeners = new ArrayList();
}
