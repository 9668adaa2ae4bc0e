// Stand-in for a memory-cache entry: its value reference b.
package j2;

import references.CloseableReference;

public class d_2 {
    public final CloseableReference b;

    public d_2(CloseableReference b) {
        this.b = b;
    }
}
