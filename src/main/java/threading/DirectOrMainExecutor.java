/*
 * Executor that sends commands to the shared DefaultTaskExecutor's disk IO thread when kind is 0,
 * and runs them on the calling thread for any other kind.
 */
package threading;

import java.util.concurrent.Executor;

public final class DirectOrMainExecutor implements Executor {
    public final int kind;

    @Override
    public final void execute(Runnable command) {
        switch (kind) {
            case 0: {
                final MainThreads mainThreads = MainThreads.getInstance();
                mainThreads.mainHelper.executeOnDiskIO(command);
                return;
            }
            default:
                command.run();
                return;
        }
    }

    public DirectOrMainExecutor(int kind) {
        this.kind = kind;
    }

}
