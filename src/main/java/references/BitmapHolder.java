package references;

/**
 * An object that holds a bitmap.
 */
public interface BitmapHolder {
}
