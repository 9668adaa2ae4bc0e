package files;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the names whose base (the text before the last dot, or the whole name) is the given one.
 */
public final class BaseNameFilter implements FilenameFilter {
    public final String base;

    public BaseNameFilter(String base) {
        this.base = base;
    }

    @Override
    public boolean accept(File dir, String name) {
        // Only the last dot counts, so the base of a.tar.gz is a.tar; a name without a dot is its
        // own base.
        int dot = name.lastIndexOf('.');
        return base.equals(dot != -1 ? name.substring(0, dot) : name);
    }
}
