/*
 * All fields are public strings stored as passed. deposit, hours and state are shown as given,
 * with no number formatting.
 */
package app.family;

/**
 * One member row. playerId has to be an int in string form for a tap on the row to send anything;
 * the other strings are shown as given.
 */
public class MemberItem {
    public String playerId;
    public String name;
    public String deposit;
    public String hours;
    public String state;

    public MemberItem(String playerId, String name, String deposit, String hours, String state) {
        this.playerId = playerId;
        this.name = name;
        this.deposit = deposit;
        this.hours = hours;
        this.state = state;
    }
}
