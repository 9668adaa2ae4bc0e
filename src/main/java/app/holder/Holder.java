/*
 * Exposes one shared Holder instance and one static HolderEntry named bitmapPool.
 */
package app.holder;

public final class Holder implements HolderSpec {
    public static final Holder INSTANCE = new Holder();

    public static final HolderEntry bitmapPool = new HolderEntry();
}
