package app.holder;

/**
 * Marker of the holder singleton.
 */
public interface HolderSpec {
}
