// Stand-in for the image loader's stream opener of a kind.
package i0;

public class z_2 {
    public final int kind;

    public z_2(int kind) {
        this.kind = kind;
    }
}
