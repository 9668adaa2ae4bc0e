package fragment;

/**
 * Hears about a fragment.
 */
public interface FragmentCallback {
}
