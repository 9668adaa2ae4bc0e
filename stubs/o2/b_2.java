// Stand-in for the image pipeline's image decoder type.
package o2;

public interface b_2 {
    q2.b_2 o(q2.d_2 encoded, int length, q2.g_2 quality, k2.b_2 options);
}
