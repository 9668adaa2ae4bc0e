// Stand-in for an observer registry: the observers d.
package Y1;

import java.util.LinkedHashSet;

public class a_2 {
    public final LinkedHashSet<Object> d = new LinkedHashSet<>();
}
