// Stand-in for the fragment manager's public type: fragment references in a Bundle.
package androidx.fragment.app;

import android.os.Bundle;

public abstract class k_2 {
    /** The fragment whose key is stored under key, or null. */
    public abstract Fragment b(String key, Bundle bundle);

    /** Stores a reference to an added fragment under key. */
    public abstract void d(Bundle bundle, String key, Fragment fragment);
}
