// Stand-in for an observer kept in an observer registry.
package u1;

public interface a_2 {
}
