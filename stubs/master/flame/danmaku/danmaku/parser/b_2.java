// Stand-in for the danmaku data source: the stream it reads.
package master.flame.danmaku.danmaku.parser;

import java.io.InputStream;

public interface b_2 {
    InputStream data();
}
