/*
 * Pairs a row title with its value text; both fields are public and mutable.
 */
package app.family;

public class AccessItem {

    public String title;
    public String value;

    public AccessItem(String title, String value) {
        this.title = title;
        this.value = value;
    }
}
