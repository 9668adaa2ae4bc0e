// Stand-in for the image pipeline's consumer.
package com.facebook.imagepipeline.producers;

public interface m_2 {
}
