/*
 * Declares one method that returns an int size measure for an object.
 */
package app.image.codec;

public interface SizeEstimator {
    int measure(Object obj);
}
