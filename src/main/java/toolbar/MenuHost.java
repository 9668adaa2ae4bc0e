package toolbar;

/**
 * Owns a menu and the listener of its item clicks.
 */
public final class MenuHost {
    /**
     * The click listener the menu reports to.
     */
    public Object listener;
}
