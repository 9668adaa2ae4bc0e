// Stand-in for the image loader's model-loader factory.
package i0;

public interface q_2 {
    p_2 l(v_2 registry);
}
