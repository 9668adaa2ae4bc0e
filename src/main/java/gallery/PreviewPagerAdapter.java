/*
 * Supplies ViewPager pages whose Fragments are taken directly from the items list. instantiateItem
 * and destroyItem queue their work on one pending fragment transaction, which finishUpdate then
 * runs. Saved state and live fragments are kept in two parallel lists padded with nulls, so a
 * position indexes both; saveState and restoreState carry them across recreation. setPrimaryItem
 * moves the C flag and x(true) onto the current page and resets them on the previous one.
 */
package gallery;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.e_2;
import androidx.fragment.app.g_2;
import androidx.fragment.app.k_2;
import androidx.fragment.app.s_2;
import androidx.fragment.app.w_2;
import androidx.viewpager.widget.PagerAdapter;

import helpers.MiscUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class PreviewPagerAdapter extends PagerAdapter {

    public final k_2 fragmentManager;
    /**
     * Pending transaction, created lazily by the first add or drop in an update pass and cleared
     * by finishUpdate.
     */
    public androidx.fragment.app.a_2 transaction = null;
    public final List items;
    /**
     * Saved state per position; null where nothing was saved.
     */
    public final ArrayList<e_2> savedStates = new ArrayList<>();
    /**
     * Live fragment per position; null where the page was destroyed or never created.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    public Fragment primaryFragment = null;

    public PreviewPagerAdapter(k_2 fragmentManager, ArrayList items) {
        this.fragmentManager = fragmentManager;
        this.items = items;
    }

    @Override
    public final int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager treat every page as gone on notifyDataSetChanged, so all
        // visible pages are destroyed and rebuilt.
        return POSITION_NONE;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (this.transaction == null) {
            this.transaction = new androidx.fragment.app.a_2((s_2) fragmentManager);
        }
        // Padding lets set(position, ...) reach past the end: size 2 and position 4 add three
        // nulls.
        while (this.savedStates.size() <= position) {
            this.savedStates.add(null);
        }

        // 仅保存已添加到管理器中的 Fragment 的状态
        e_2 savedState = null;
        // State is saved only when s is non-null and k is set, and a Bundle is kept only when a is
        // above zero; otherwise null is stored and the page later starts without state.
        if (fragment.s != null && fragment.k) {
            s_2 manager = (s_2) fragmentManager;
            if (fragment.r != manager) {
                manager.k0(new IllegalStateException("Fragment " + fragment + " is not currently in the FragmentManager"));
                throw null;
            }
            if (fragment.a > 0) {
                Bundle bundle = manager.e0(fragment);
                if (bundle != null) {
                    savedState = new e_2(bundle);
                }
            }
        }
        this.savedStates.set(position, savedState);
        // Clearing the slot makes the next instantiateItem at this position take the fragment from
        // items again.
        this.fragments.set(position, null);

        androidx.fragment.app.a_2 transaction = this.transaction;
        s_2 owner = fragment.r;
        // A fragment owned by another manager is rejected before its operation is queued.
        if (owner != null && owner != transaction.q) {
            throw new IllegalStateException("Cannot remove Fragment attached to a different FragmentManager. Fragment "
                    + fragment.toString() + " is already attached to a FragmentManager.");
        }
        transaction.a(new w_2(3, fragment));
        // Dropping the primary page clears primaryFragment, so setPrimaryItem treats the next page
        // as a change.
        if (fragment == this.primaryFragment) {
            this.primaryFragment = null;
        }
    }

    @Override
    public final void finishUpdate(ViewGroup container) {
        androidx.fragment.app.a_2 transaction = this.transaction;
        // Nothing runs if no page was added or dropped since the last pass.
        if (transaction != null) {
            if (transaction.h) {
                throw new IllegalStateException("This transaction is already being added to the back stack");
            }
            s_2 manager = transaction.q;
            g_2 host = manager.p;
            HashMap active = manager.g;
            // 立即提交事务
            if (host != null && !manager.w) {
                manager.J();
                transaction.f(manager.y, manager.z);
                manager.d = true;
                try {
                    manager.b0(manager.y, manager.z);
                } finally {
                    // The finally block makes h() run even if b0 throws.
                    manager.h();
                }
                manager.l0();
                if (manager.x) {
                    manager.x = false;
                    // Fragments with H set are handled one at a time; if d is set at that point, x
                    // is set again and the fragment is left as it is.
                    for (Fragment fragment : (Collection<Fragment>) active.values()) {
                        if (fragment != null && fragment.H) {
                            if (manager.d) {
                                manager.x = true;
                                continue;
                            }
                            fragment.H = false;
                            manager.X(fragment, manager.o, 0, 0, false);
                        }
                    }
                }
                // Null entries are then removed from the active map.
                active.values().removeAll(Collections.singleton(null));
            }
            this.transaction = null;
        }
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment;
        // A live fragment cached at this position is returned without touching the transaction.
        if (this.fragments.size() > position) {
            fragment = this.fragments.get(position);
            if (fragment != null) {
                return fragment;
            }
        }

        if (this.transaction == null) {
            this.transaction = new androidx.fragment.app.a_2((s_2) this.fragmentManager);
        }

        // The page is the items entry itself, so the list must hold Fragments, and the same object
        // is reused rather than created anew.
        fragment = (Fragment) this.items.get(position);
        if (this.savedStates.size() > position) {
            e_2 savedState = this.savedStates.get(position);
            // Saved state is applied only to a fragment whose r is null; if r is set, an
            // IllegalStateException is thrown.
            if (savedState != null) {
                if (fragment.r != null) {
                    throw new IllegalStateException("Fragment already added");
                }
                fragment.b = savedState.a;
            }
        }

        while (this.fragments.size() <= position) {
            this.fragments.add(null);
        }

        // New pages start as non-primary, with C cleared and x(false); setPrimaryItem flips both
        // for the current page.
        if (fragment.C) {
            fragment.C = false;
        }
        fragment.x(false);
        this.fragments.set(position, fragment);
        // The fragment is added under the container's id, which startUpdate requires to be set.
        this.transaction.c(container.getId(), fragment, null);
        return fragment;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // A page owns a view when that view is the fragment's F field.
        return ((Fragment) object).F == view;
    }

    @Override
    public final void restoreState(Parcelable state, ClassLoader loader) {
        // A null state leaves both lists untouched.
        if (state != null) {
            Bundle bundle = (Bundle) state;
            bundle.setClassLoader(loader);
            Parcelable[] states = bundle.getParcelableArray("states");
            // Both lists are rebuilt from the bundle; states keeps its nulls, so entries stay at
            // the positions they were saved from.
            this.savedStates.clear();
            this.fragments.clear();
            if (states != null) {
                for (int i = 0; i < states.length; i++) {
                    e_2 savedState = (e_2) states[i];
                    savedStates.add(savedState);
                }
            }

            for (String key : bundle.keySet()) {
                // Each key starting with f is read as f plus a decimal index, so f3 gives index 3
                // and pads fragments to four entries; any other text after f makes parseInt throw
                // NumberFormatException.
                if (key.startsWith("f")) {
                    int index = Integer.parseInt(key.substring(1));
                    // When the manager returns no fragment for a key, that slot stays null.
                    Fragment fragment = fragmentManager.b(key, bundle);
                    if (fragment != null) {
                        while (fragments.size() <= index) {
                            fragments.add(null);
                        }

                        if (fragment.C) {
                            fragment.C = false;
                        }
                        fragments.set(index, fragment);
                    }
                }
            }
        }
    }

    @Override
    public final Parcelable saveState() {
        Bundle state = null;
        // Returns null when there is no saved state and no fragment passes the check below.
        if (this.savedStates.size() > 0) {
            state = new Bundle();
            state.putParcelableArray("states", this.savedStates.toArray(new e_2[0]));
        }

        for (int i = 0; i < this.fragments.size(); i++) {
            Fragment fragment = this.fragments.get(i);
            // Only fragments with s non-null and k set are written, under a key
            // MiscUtils.appendInt builds from i and f; restoreState expects f followed by the
            // index.
            if (fragment != null && fragment.s != null && fragment.k) {
                if (state == null) {
                    state = new Bundle();
                }

                String key = MiscUtils.appendInt(i, "f");
                this.fragmentManager.d(state, key, fragment);
            }
        }

        return state;
    }

    @Override
    public final void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        Fragment primaryFragment = this.primaryFragment;
        // Passing the current primary again changes nothing.
        if (fragment != primaryFragment) {
            if (primaryFragment != null) {
                if (primaryFragment.C) {
                    primaryFragment.C = false;
                }
                primaryFragment.x(false);
            }
            if (!fragment.C) {
                fragment.C = true;
            }
            fragment.x(true);
            this.primaryFragment = fragment;
        }
    }

    @Override
    public final void startUpdate(ViewGroup container) {
        // The id is checked here because instantiateItem adds every fragment under
        // container.getId().
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }
}
