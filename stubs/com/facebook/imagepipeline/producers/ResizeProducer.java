// Stand-in for the resize-and-rotate producer: its buffer factory b.
package com.facebook.imagepipeline.producers;

public class ResizeProducer {
    public final s2.BufferFactory b = new s2.BufferFactory();
}
