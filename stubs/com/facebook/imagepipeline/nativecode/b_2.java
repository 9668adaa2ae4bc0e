// Stand-in for the image pipeline's precondition checks: argument and state checks.
package com.facebook.imagepipeline.nativecode;

public final class b_2 {
    /** Argument check: throws IllegalArgumentException when false. */
    public static void a(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    /** State check: throws IllegalStateException when false. */
    public static void d(boolean condition) {
        if (!condition) {
            throw new IllegalStateException();
        }
    }
}
