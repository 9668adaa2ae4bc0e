// Stand-in for the image pipeline's leak tracker.
package u1;

public class c_2 {
}
