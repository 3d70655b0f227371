/*
 * Makes threads from the platform default factory, wraps each task in a PriorityRunnable with
 * second argument 0, and gives every thread the same fixed name.
 */
package threading;

import com.bumptech.glide.util.Preconditions;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class NamedThreadFactory implements ThreadFactory {
    private final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    private final String threadName;

    public NamedThreadFactory(String name) {
        // A null name is rejected at construction with a NullPointerException, not when the first
        // thread is made.
        Preconditions.checkNotNull(name, "Name must not be null");
        threadName = name;
    }


    @Override
    public final Thread newThread(Runnable r) {
        Thread thread = this.defaultFactory.newThread(new PriorityRunnable(r, 0));
        thread.setName(this.threadName);
        return thread;
    }
}
