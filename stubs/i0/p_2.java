// Stand-in for the image loader's model loader type.
package i0;

public interface p_2 {
}
