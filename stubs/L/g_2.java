// Stand-in for a task's completion: lock a, completed b, error e, and its continuations run by g.
package L;

import java.util.ArrayList;

public class g_2 {
    public final Object a = new Object();
    public boolean b;
    public Exception e;
    public final ArrayList<Runnable> continuations = new ArrayList<>();

    /** Runs and drops the continuations. */
    public void g() {
        ArrayList<Runnable> run;
        synchronized (a) {
            run = new ArrayList<>(continuations);
            continuations.clear();
        }
        for (Runnable r : run) {
            r.run();
        }
    }
}
