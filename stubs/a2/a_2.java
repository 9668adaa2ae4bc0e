// Stand-in for the bridge from the animated factory to its decoder.
package a2;

import com.facebook.fresco.animation.factory.AnimatedFactoryV2Impl;

public class a_2 {
    public final AnimatedFactoryV2Impl factory;

    public a_2(AnimatedFactoryV2Impl factory) {
        this.factory = factory;
    }
}
