/*
 * Pairs a type with the ResourceEncoder registered for it; both fields are set once, at
 * construction, and never change.
 */
package registry;

import encode.ResourceEncoder;

/**
 * An encoder registered for a type.
 */
public final class ConverterEntry {
    public final Class<?> handledType;
    public final ResourceEncoder encoder;

    public ConverterEntry(Class<?> handledType, ResourceEncoder encoder) {
        this.handledType = handledType;
        this.encoder = encoder;
    }
}
