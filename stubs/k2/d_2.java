// Stand-in for the image rotation options.
package k2;

public class d_2 {
    public final int degrees;

    public d_2(int degrees) {
        this.degrees = degrees;
    }
}
