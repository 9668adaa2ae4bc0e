// Stand-in for an image request: rotation g and resize h.
package t2;

import k2.d_2;
import k2.e_2;

public class c_2 {
    public d_2 g;
    public e_2 h;
}
