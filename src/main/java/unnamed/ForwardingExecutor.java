/*
 * Runs each task by handing it to the shared TaskRunner instance.
 */
package unnamed;

import java.util.concurrent.Executor;

final class ForwardingExecutor implements Executor {
    @Override
    public void execute(Runnable runnable) {
        TaskRunner.getInstance().submit(runnable);
    }
}
