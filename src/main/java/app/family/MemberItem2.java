/*
 * color is a packed colour int that MemberAdapter uses as a cell background, and name is the
 * cell's text.
 */
package app.family;

/**
 * One cell of the quests' enterprise grid: a name and the colour it is marked with.
 */
public class MemberItem2 {
    public int color;
    public String name;

    public MemberItem2(int color, String name) {
        this.color = color;
        this.name = name;
    }
}
