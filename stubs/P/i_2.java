// Stand-in for a producer listener's extra data.
package P;

import java.util.HashMap;

public class i_2 extends HashMap<String, String> {
}
