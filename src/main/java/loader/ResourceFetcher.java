/*
 * Implements DataFetcher as a plain holder of a Context and an int kind, both fixed at
 * construction.
 */
package loader;

import android.content.Context;

import model.DataFetcher;

/**
 * Fetches the context's resources.
 */
public final class ResourceFetcher implements DataFetcher {
    public final Context context;
    public final int kind;

    public ResourceFetcher(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }
}
