/*
 * A public, mutable holder; color is a packed colour int and value an int turned into text when
 * shown.
 */
package app.family;

/**
 * One row of the contracts list: a name, the colour it is marked with and a number shown beside it.
 */
public class EnterpriseItem {
    public String name;
    public int color;
    public int value;

    public EnterpriseItem(String name, int color, int value) {
        this.name = name;
        this.color = color;
        this.value = value;
    }
}
