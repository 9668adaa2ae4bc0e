package menu;

import android.view.MenuItem;

/**
 * Hears a menu's item clicks and its cancel.
 */
public interface MenuPresenter {
    /**
     * Returns true when the click was handled.
     */
    boolean onMenuItemClick(MenuBuilder menu, MenuItem item);

    void onCancel(MenuBuilder menu);
}
