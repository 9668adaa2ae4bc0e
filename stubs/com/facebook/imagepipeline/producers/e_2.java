// Stand-in for the image pipeline's base producer context: request a, listener c.
package com.facebook.imagepipeline.producers;

public class e_2 implements T_2 {
    public final t2.c_2 a;
    public final ProducerListener c;

    public e_2(t2.c_2 a, ProducerListener c) {
        this.a = a;
        this.c = c;
    }
}
