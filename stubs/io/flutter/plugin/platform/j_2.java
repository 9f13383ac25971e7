// Stand-in for the engine's platform-view controller (virtual displays); records every call that reaches it.
package io.flutter.plugin.platform;

import calls.CreationRequest;
import channels.ViewEvent;
import channels.ViewRequest;
import registry.ResultCallback;

import java.util.ArrayList;

public class j_2 {
    public final ArrayList<String> calls = new ArrayList<>();
    public final Channel I = new Channel();
    public final Accessibility v = new Accessibility();
    public boolean E;

    public void p(int viewId) { calls.add("p " + viewId); }
    public boolean l(int viewId) { calls.add("l " + viewId); return true; }
    public void s() { calls.add("s"); }
    public void c(boolean flag) { calls.add("c " + flag); }

    /** The controller's channel handler; p points back at the controller. */
    public class Channel {
        public Object p = j_2.this;

        public void h(ViewRequest request, ResultCallback callback) { calls.add("h " + request.viewId); }
        public void i(int viewId, double x, double y) { calls.add("i " + viewId); }
        public void k(int viewId, int extent) { calls.add("k " + viewId + " " + extent); }
        public void n(CreationRequest request) { calls.add("n " + request.viewType); }
        public void q(ViewEvent event) { calls.add("q " + event.viewId); }
        public void r(int viewId) { calls.add("r " + viewId); }
        public void v(int viewId) { calls.add("v " + viewId); }
        /** Creates the view and returns its texture id. */
        public long w(CreationRequest request) { calls.add("w " + request.viewType); return calls.size(); }
    }

    /** Accessibility events delegate; a is the attached bridge. */
    public static class Accessibility {
        public io.flutter.view.j_2 a;
    }
}
