// Stand-in for the appcompat toolbar: whether its overflow menu shows.
package g;

public class ToolbarView {
    public boolean overflowShowing;

    /** Whether the overflow menu shows. */
    public boolean n() {
        return overflowShowing;
    }
}
