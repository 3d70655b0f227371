/*
 * Groups four strings as public mutable fields; the constructor stores them as given, nulls
 * included, with no checks.
 */
package app.family;

public class StringQuad {

    public String first;
    public String second;
    public String third;
    public String fourth;

    public StringQuad(String first, String second, String third, String fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

}
