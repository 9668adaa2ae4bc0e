// Stand-in for a library callback type (no member used).
package O0;

public interface e_2 {
}
