// Stand-in for the pooled byte-buffer factory: o opens an output stream.
package s2;

public class BufferFactory {
    public r_2 o() {
        return new r_2();
    }
}
