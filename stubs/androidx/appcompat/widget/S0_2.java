// Stand-in for an appcompat widget callback type (no member used).
package androidx.appcompat.widget;

public interface S0_2 {
}
