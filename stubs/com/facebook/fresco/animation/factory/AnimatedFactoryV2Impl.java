// Stand-in for the animated image factory: its cached GIF decoder e, built on a.
package com.facebook.fresco.animation.factory;

public class AnimatedFactoryV2Impl {
    public final Object a;
    public f2.a_2 e;

    public AnimatedFactoryV2Impl(Object a) {
        this.a = a;
    }
}
