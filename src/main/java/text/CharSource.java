package text;

/**
 * An indexed source of characters.
 */
public interface CharSource {
    char charAt(int index);
}
