// Stand-in for the image pipeline's base consumer: new results, failures, the last-result flag.
package com.facebook.imagepipeline.producers;

public abstract class c_2 implements m_2 {
    /** Whether flags mark the last result. */
    public static boolean a(int flags) {
        return (flags & 1) == 1;
    }

    public abstract void g(int flags, q2.d_2 result);

    public abstract void e(Exception error);
}
