// Stand-in for a Galois field GF(size): exp table a, log table b, zero c, one d, size e, generator base g.
package W0;

import S.j_2;

public class a_2 {
    public final int[] a;
    public final int[] b;
    public final j_2 c;
    public final j_2 d;
    public final int e;
    public final int primitive;
    public final int g;

    public a_2(int primitive, int size, int generatorBase) {
        this.primitive = primitive;
        e = size;
        g = generatorBase;
        a = new int[size];
        b = new int[size];
        int x = 1;
        for (int i = 0; i < size; i++) {
            a[i] = x;
            x <<= 1;
            if (x >= size) {
                x = (x ^ primitive) & (size - 1);
            }
        }
        for (int i = 0; i < size - 1; i++) {
            b[a[i]] = i;
        }
        c = new j_2(this, new int[] {0});
        d = new j_2(this, new int[] {1});
    }

    /** The multiplicative inverse of x, which must not be 0. */
    public int a(int x) {
        if (x == 0) {
            throw new ArithmeticException();
        }
        return a[e - b[x] - 1];
    }

    /** The product of x and y. */
    public int b(int x, int y) {
        if (x == 0 || y == 0) {
            return 0;
        }
        return a[(b[x] + b[y]) % (e - 1)];
    }
}
