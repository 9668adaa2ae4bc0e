// Stand-in for the cascading popup's hover step: closes the menu shown after the hovered one.
package m;

public class d_2 implements Runnable {
    public final Object owner;
    public final e_2 next;
    public final n_2 item;
    public final l_2 menu;

    public d_2(Object owner, e_2 next, n_2 item, l_2 menu) {
        this.owner = owner;
        this.next = next;
        this.item = item;
        this.menu = menu;
    }

    @Override
    public void run() {
        if (next != null) {
            next.b.c(false);
        }
    }
}
