// Stand-in for the Reed-Solomon decoding failure.
package W0;

public class b_2 extends Exception {
    public b_2(String message) {
        super(message);
    }
}
