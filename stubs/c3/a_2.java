// Stand-in for the danmaku loader: from a stream or a file path.
package c3;

import java.io.InputStream;

import master.flame.danmaku.danmaku.parser.b_2;

public interface a_2 {
    void n(InputStream stream);

    void r(String path) throws c3.b_2;

    b_2 getDataSource();
}
