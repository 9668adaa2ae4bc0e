// Stand-in for the appcompat menu presenter callback.
package m;

public interface v_2 {
    void a(l_2 menu, boolean allMenusAreClosing);

    boolean f(l_2 subMenu);
}
