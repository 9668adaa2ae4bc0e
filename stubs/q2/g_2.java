// Stand-in for an image's quality info.
package q2;

public class g_2 {
    public final boolean full;

    public g_2(boolean full) {
        this.full = full;
    }
}
