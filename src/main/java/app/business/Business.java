/*
 * Holds display data as public fields; the figures are strings shown as given.
 */
package app.business;

/** One of the player's businesses in the list page: its state and three titled figures. */
public class Business {
    public int id, type;
    public boolean closed;
    public String name, number, firstValue, firstTitle, secondValue, secondTitle, thirdValue, thirdTitle;

    public Business(int id, int type, boolean opened, String name, String number, String firstValue, String firstTitle,
                    String secondValue, String secondTitle, String thirdValue, String thirdTitle) {
        this.id = id;
        this.type = type;
        // The constructor takes opened but stores its inverse, so passing true leaves closed
        // false.
        this.closed = !opened;
        this.name = name;
        this.number = number;
        this.firstValue = firstValue;
        this.firstTitle = firstTitle;
        this.secondValue = secondValue;
        this.secondTitle = secondTitle;
        this.thirdValue = thirdValue;
        this.thirdTitle = thirdTitle;
    }
}
