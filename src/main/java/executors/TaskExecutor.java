package executors;

import buffer.BufferRef;

import java.util.concurrent.Executor;

/**
 * An executor a request pipeline runs its work on.
 */
public interface TaskExecutor extends Executor, BufferRef {
}
