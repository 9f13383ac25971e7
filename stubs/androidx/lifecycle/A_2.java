// Stand-in for the lifecycle library's process lifecycle owner (o started count, p resumed count, q pause sent, r stop sent, t registry).
package androidx.lifecycle;

public class A_2 {
    public int o, p;
    public boolean q, r;
    public s_2 t = new s_2();
}
