// Stand-in for the danmaku stream data source.
package h3;

import java.io.InputStream;

import master.flame.danmaku.danmaku.parser.b_2;

public class a_2 implements b_2 {
    public InputStream a;

    @Override
    public InputStream data() {
        return a;
    }
}
