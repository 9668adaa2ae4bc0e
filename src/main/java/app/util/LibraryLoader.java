/*
 * Pluggable strategy that loads a native library by name and returns a boolean result.
 */
package app.util;

public interface LibraryLoader {
    boolean loadLibrary(String library);
}
