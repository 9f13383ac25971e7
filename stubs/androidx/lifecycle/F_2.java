// Stand-in for the lifecycle library's view model base class.
package androidx.lifecycle;

public class F_2 {
}
