// Stand-in for an image transcoder.
package v2;

import k2.d_2;
import k2.e_2;
import s2.r_2;

public interface a_2 {
    X1.c_2 c(q2.d_2 encoded, r_2 output, e_2 resize, d_2 rotation);

    String a();
}
