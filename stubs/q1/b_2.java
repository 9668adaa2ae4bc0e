// Stand-in for the media picker's media item: path a, extension c, media type e, id g.
package q1;

import java.io.Serializable;

public class b_2 implements Serializable {
    public String a;
    public String c;
    public int e;
    public long g;

    public b_2(String path, String extension, int type, long id) {
        a = path;
        c = extension;
        e = type;
        g = id;
    }
}
