/*
 * Mutable holder pairing a name string with a value string.
 */
package app.tuning;

public class NamePair {
    public String name;
    public String value;

    public NamePair(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
