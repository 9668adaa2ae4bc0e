package resource;

/**
 * The kind of a path or URI, by its scheme; content and asset streams can't seek by themselves.
 */
public enum UriScheme {
    UNKNOWN, CONTENT, ASSET, FILE, HTTP;

    public static UriScheme parse(String path) {
        if (path == null) {
            return UNKNOWN;
        }
        if (path.startsWith("content://")) {
            return CONTENT;
        }
        if (path.startsWith("asset://") || path.startsWith("file:///android_asset/")) {
            return ASSET;
        }
        // A bare absolute path counts as a file.
        if (path.startsWith("file://") || path.startsWith("/")) {
            return FILE;
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return HTTP;
        }
        return UNKNOWN;
    }
}
