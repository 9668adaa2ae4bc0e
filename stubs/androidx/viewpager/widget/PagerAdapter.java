// Stand-in for androidx.viewpager.widget.PagerAdapter: the calls a pager makes on its adapter.
package androidx.viewpager.widget;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    /** getItemPosition's answer for a page that is no longer there. */
    public static final int POSITION_NONE = -2;

    public abstract int getCount();

    /**
     * These are abstract here, while PagerAdapter gives them default bodies.
     */
    public abstract void startUpdate(ViewGroup container);

    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object object);

    public abstract void setPrimaryItem(ViewGroup container, int position, Object object);

    public abstract void finishUpdate(ViewGroup container);

    public abstract boolean isViewFromObject(View view, Object object);

    public abstract Parcelable saveState();

    public abstract void restoreState(Parcelable state, ClassLoader loader);

    public abstract int getItemPosition(Object object);
}
