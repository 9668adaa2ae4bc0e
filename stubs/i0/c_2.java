// Stand-in for the image loader's kind-tagged model loader.
package i0;

public class c_2 implements p_2 {
    public final int kind;
    public final z_2 opener;

    public c_2(int kind, z_2 opener) {
        this.kind = kind;
        this.opener = opener;
    }
}
