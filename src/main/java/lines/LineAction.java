package lines;

import android.util.Log;

/** Logs one output line of a host process: kind 2 the Xray core, kind 3 tun2socks. */
public class LineAction {
    public final int kind;

    public LineAction(int kind) {
        this.kind = kind;
    }

    public void accept(String line) {
        // Any kind other than 2 logs under tun2socks, not only 3.
        Log.d(kind == 2 ? "XrayCore" : "tun2socks", line);
    }
}
