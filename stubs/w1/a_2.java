// Stand-in for a small object pool.
package w1;

import java.util.ArrayDeque;

public class a_2 {
    public final ArrayDeque<Object> free = new ArrayDeque<>();

    public synchronized Object acquire() {
        return free.poll();
    }

    public synchronized void release(Object object) {
        free.push(object);
    }
}
