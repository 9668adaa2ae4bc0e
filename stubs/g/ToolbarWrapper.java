// Stand-in for the appcompat toolbar wrapper: its toolbar a.
package g;

public class ToolbarWrapper {
    public final ToolbarView a;

    public ToolbarWrapper(ToolbarView a) {
        this.a = a;
    }
}
