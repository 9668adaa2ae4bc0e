package runner;

import java.util.concurrent.ScheduledExecutorService;

/**
 * The scheduler an animation posts its redraws on.
 */
public interface ScheduledTaskRunner extends ScheduledExecutorService {
}
