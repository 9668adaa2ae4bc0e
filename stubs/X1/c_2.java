// Stand-in for a transcode result: status b (1 done, 2 error, other partial).
package X1;

public class c_2 {
    public final int b;

    public c_2(int b) {
        this.b = b;
    }
}
