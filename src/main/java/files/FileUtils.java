/*
 * A thin wrapper that replaces a path's POSIX permissions with the given set and returns the path.
 */
package files;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermission;
import java.util.Set;

public final class FileUtils {
    /**
     * Sets exactly these POSIX permissions on the path.
     */
    public static Path setPosixPermissions(Path path, Set<PosixFilePermission> permissions) throws IOException {
        // Throws UnsupportedOperationException on file systems that have no POSIX attributes.
        return Files.setPosixFilePermissions(path, permissions);
    }
}
