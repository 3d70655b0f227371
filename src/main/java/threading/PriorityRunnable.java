/*
 * Wraps a task so the thread running it first sets its Android thread priority to the given value.
 */
package threading;

import android.os.Process;

final class PriorityRunnable implements Runnable {
    private final Runnable runnable;
    private final int priority;

    PriorityRunnable(Runnable runnable, int priority) {
        this.runnable = runnable;
        this.priority = priority;
    }

    @Override
    public final void run() {
        // Sets the Android thread priority of the running thread before the wrapped task starts.
        Process.setThreadPriority(this.priority);
        // The priority is not reset afterwards, so a reused thread keeps it for whatever it runs
        // next.
        this.runnable.run();
    }
}
