/*
 * Holds one stat group: an id, a title, an expanded flag, the list of child stats and the adapter
 * last bound to show them, which stays null until ParentStatAdapter binds the group.
 */
package app.business;

import java.util.ArrayList;

public class ParentStatItem {
    public int id;
    public String title;

    public ArrayList<ChildStatItem> children;

    public boolean expanded;

    public ChildStatAdapter childAdapter;

    public ParentStatItem(int id, String title, boolean expanded) {
        children = new ArrayList<>();

        this.id = id;
        this.title = title;
        this.expanded = expanded;

        childAdapter = null;
    }

    /**
     * Appends in call order with no duplicate check. The new row appears only after the bound
     * child adapter is notified or the group is rebound.
     */
    public void addChild(int id, String title, String value) {
        ChildStatItem child = new ChildStatItem(id, title, value);
        children.add(child);
    }
}
