// Stand-in for a library singleton held by kind 18.
package i1;

public class a_2 {
    public static final a_2 e = new a_2();
}
