// Stand-in for the danmaku loader's illegal-data exception.
package c3;

public class b_2 extends Exception {
    public b_2(Exception cause) {
        super(cause);
    }
}
