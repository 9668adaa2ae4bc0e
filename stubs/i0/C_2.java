// Stand-in for the image loader's local-Uri loader: fetchers from its factory.
package i0;

public class C_2 implements p_2 {
    public final B_2 factory;

    public C_2(B_2 factory) {
        this.factory = factory;
    }
}
