// Stand-in for the image pipeline's job body.
package com.facebook.imagepipeline.producers;

public interface D_2 {
    void h(q2.d_2 encoded, int flags);
}
