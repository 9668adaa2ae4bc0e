// Stand-in for a fragment transaction op: 1 adds, 3 removes.
package androidx.fragment.app;

public class w_2 {
    public final int cmd;
    public final Fragment fragment;

    public w_2(int cmd, Fragment fragment) {
        this.cmd = cmd;
        this.fragment = fragment;
    }
}
