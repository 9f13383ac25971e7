// Stand-in for a support-library helper that rethrows only the errors no code should swallow.
package android.support.v4.media.session;

public final class a {
    public static void u(Throwable error) {
        if (error instanceof VirtualMachineError) throw (VirtualMachineError) error;
        if (error instanceof ThreadDeath) throw (ThreadDeath) error;
        if (error instanceof LinkageError) throw (LinkageError) error;
    }
}
