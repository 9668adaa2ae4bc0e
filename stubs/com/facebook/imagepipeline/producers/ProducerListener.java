// Stand-in for the image pipeline's producer listener.
package com.facebook.imagepipeline.producers;

import P.i_2;

public interface ProducerListener {
    void c(T_2 context, String producer);

    void i(T_2 context, String producer, i_2 extra);

    void k(T_2 context, String producer, Exception error, i_2 extra);
}
