package app.holder;

/**
 * The shared entry that Holder creates once.
 */
public final class HolderEntry {
}
