/*
 * All four values are strings, so value and maxValue are shown as given and never parsed or
 * compared here.
 */
package app.business;

/** One main stat of a business: a title, a label and a value against its maximum. */
public class MainStatItem {
    public String title, label, value, maxValue;

    public MainStatItem(String title, String label, String value, String maxValue) {
        this.title = title;
        this.label = label;
        this.value = value;
        this.maxValue = maxValue;
    }
}
