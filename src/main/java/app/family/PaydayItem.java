/*
 * Holds the display number, name and amount text for one payday row.
 */
package app.family;

public class PaydayItem {
    public String number;
    public String name;
    public String money;

    public PaydayItem(String number, String _name, String money) {
        this.number = number;
        this.name = _name;
        this.money = money;
    }
}
