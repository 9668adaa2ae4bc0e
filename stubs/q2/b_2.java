// Stand-in for a decoded (animated) image.
package q2;

public class b_2 {
    public final Object image;

    public b_2(Object image) {
        this.image = image;
    }
}
