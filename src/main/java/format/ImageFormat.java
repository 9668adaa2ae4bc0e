package format;

/**
 * The formats the decoder tells apart: STANDARD (decoded by the platform: PNG, WebP, BMP), RASTER
 * (JPEG) and ANIMATED (GIF).
 */
public final class ImageFormat {
    public static final ImageKind STANDARD = new ImageKind("STANDARD");
    public static final ImageKind RASTER = new ImageKind("RASTER");
    public static final ImageKind ANIMATED = new ImageKind("ANIMATED");

    /** The format named by the first bytes. */
    public static ImageKind detect(byte[] bytes) {
        // Checked in this order; the first prefix that matches decides.
        if (startsWith(bytes, 0xFF, 0xD8, 0xFF)) {
            return RASTER;
        }
        // Both GIF87a and GIF89a start with GIF8.
        if (startsWith(bytes, 'G', 'I', 'F', '8')) {
            return ANIMATED;
        }
        // WebP is RIFF with WE at bytes 8 and 9; the length check keeps those reads inside the
        // array.
        if (startsWith(bytes, 0x89, 'P', 'N', 'G') || startsWith(bytes, 'B', 'M')
                || (startsWith(bytes, 'R', 'I', 'F', 'F') && bytes.length > 11 && bytes[8] == 'W' && bytes[9] == 'E')) {
            return STANDARD;
        }
        return ImageKind.UNKNOWN;
    }

    private static boolean startsWith(byte[] bytes, int... prefix) {
        if (bytes.length < prefix.length) {
            return false;
        }
        for (int i = 0; i < prefix.length; i++) {
            // & 255 turns the signed byte into 0 to 255 so it compares with prefixes such as 0xFF.
            if ((bytes[i] & 255) != prefix[i]) {
                return false;
            }
        }
        return true;
    }
}
