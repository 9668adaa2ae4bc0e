/*
 * Contract for object pooling: acquire hands out an object, and release gives one back and returns
 * a boolean.
 */
package app.writer;

public interface Pool {
    Object acquire();
    boolean release(Object object);
}
