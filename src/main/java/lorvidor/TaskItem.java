/*
 * Holds one task row of the statistics page; every field is public and set in the constructor, and
 * TaskAdapter shows all of them except id.
 */
package lorvidor;

/**
 * One row of the new battle pass's statistics page: a task with its reward in experience and its
 * progress text.
 */
public class TaskItem {
    /**
     * Not read by TaskAdapter.
     */
    public int id;
    public String name;
    public int budget;
    public String description;
    public String progress;

    public TaskItem(int id, String name, int budget, String description, String progress) {
        this.id = id;
        this.name = name;
        this.budget = budget;
        this.description = description;
        this.progress = progress;
    }
}
