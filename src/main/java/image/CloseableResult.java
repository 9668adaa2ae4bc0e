package image;

import java.io.Closeable;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A decoded image; extras may hold only the keys in KEYS.
 */
public abstract class CloseableResult implements Closeable {
    /**
     * Unmodifiable, so the allowed extras keys are fixed.
     */
    public static final Set<String> KEYS = Collections.unmodifiableSet(new HashSet<>(java.util.Arrays.asList("is_rounded", "uri_source")));

    public final Map<String, Object> extras = new HashMap<>();

    @Override
    public abstract void close();
}
