// Stand-in for the engine's second platform-view controller; records the views it is asked to create.
package io.flutter.plugin.platform;

import calls.CreationRequest;
import io.flutter.embedding.engine.FlutterJNI;
import registry.ViewFactoryRegistry;

import java.util.ArrayList;

public class i_2 {
    public final ArrayList<String> calls = new ArrayList<>();
    public final Channel B = new Channel();
    public final ViewFactoryRegistry o = new ViewFactoryRegistry();
    public FlutterJNI r;
    public final j_2.Accessibility t = new j_2.Accessibility();

    /** Whether this controller owns the view; the delegator asks before each call. */
    public boolean p(int viewId) { calls.add("p " + viewId); return false; }
    public void s() { calls.add("s"); }
    public void createView(CreationRequest request) { calls.add("create " + request.viewType); }

    /** The controller's channel handler; p points back at the controller. */
    public class Channel {
        public Object p = i_2.this;
    }
}
