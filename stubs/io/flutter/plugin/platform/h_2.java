// Stand-in for the engine's platform-views channel handler interface.
package io.flutter.plugin.platform;

import calls.CreationRequest;
import channels.ViewEvent;
import channels.ViewRequest;
import registry.ResultCallback;

public interface h_2 {
    void e(boolean enabled);
    void f(io.flutter.view.j_2 bridge);
    void h(ViewRequest request, ResultCallback callback);
    void i(int viewId, double x, double y);
    void k(int viewId, int extent);
    boolean l(int viewId);
    void n(CreationRequest request);
    void p(int viewId);
    void q(ViewEvent event);
    void r(int viewId);
    void s();
    void t(CreationRequest request);
    void v(int viewId);
    long w(CreationRequest request);
    boolean x();
}
