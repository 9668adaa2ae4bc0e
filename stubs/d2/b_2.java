// Stand-in for the image formats: a, JPEG.
package d2;

public class b_2 {
    public static final Object a = "JPEG";
}
