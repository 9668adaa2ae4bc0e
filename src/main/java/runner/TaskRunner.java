package runner;

import java.util.concurrent.ExecutorService;

/**
 * The executor an animation renders frames on.
 */
public interface TaskRunner extends ExecutorService {
}
