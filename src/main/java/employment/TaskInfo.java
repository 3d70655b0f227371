/*
 * Holds one task of the employment screen as immutable values set once in the constructor.
 */
package employment;

/**
 * One task of the employment screen, as the engine adds it: its type (0-3 pick the icon, 4 is
 * done), title, goal and progress, the done and remaining texts, and the description shown when
 * the row is expanded.
 */
public class TaskInfo {
    public final int type;
    public final String title;
    /**
     * goal and progress are raw ints; nothing here checks that progress stays within 0..goal.
     */
    public final int goal;
    public final int progress;
    public final String done;
    public final String remaining;
    public final String description;

    public TaskInfo(int type, String title, int goal, int progress, String done, String remaining, String description) {
        this.type = type;
        this.title = title;
        this.goal = goal;
        this.progress = progress;
        this.done = done;
        this.remaining = remaining;
        this.description = description;
    }
}
