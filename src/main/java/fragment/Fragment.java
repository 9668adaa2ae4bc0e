package fragment;

/**
 * A fragment a delegate reports on.
 */
public class Fragment {
}
