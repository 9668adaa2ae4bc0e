// Stand-in for the native-library loader's manifest entry: a library and its dependency.
package com.facebook.soloader;

public class p_2 {
    public final int flags;
    public final String name;
    public final String dependency;

    public p_2(int flags, String name, String dependency) {
        this.flags = flags;
        this.name = name;
        this.dependency = dependency;
    }
}
