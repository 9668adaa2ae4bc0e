// Stand-in for the appcompat menu item: its id.
package m;

public class n_2 {
    public final int id;

    public n_2(int id) {
        this.id = id;
    }
}
