package io.dcloud.splash;

import io.dcloud.sdk.core.adapter.IAdAdapter;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The ad adapters the host registers, by name.
 */
public final class AdAdapterRegistry {
    private static final AdAdapterRegistry INSTANCE = new AdAdapterRegistry();
    /**
     * Safe to register and look up from several threads. Registering a name again replaces its
     * adapter. A null name or adapter throws NullPointerException.
     */
    private final ConcurrentHashMap<String, IAdAdapter> adapters = new ConcurrentHashMap<>();

    public static AdAdapterRegistry getInstance() {
        return INSTANCE;
    }

    public void register(String name, IAdAdapter adapter) {
        adapters.put(name, adapter);
    }

    public void unregister(String name) {
        adapters.remove(name);
    }

    /** The adapter registered under name, or null. */
    public IAdAdapter getAdapter(String name) {
        return adapters.get(name);
    }
}
