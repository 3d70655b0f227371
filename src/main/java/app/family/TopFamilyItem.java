/*
 * Holds one top-families row as four display strings: number, family name, players and coins, none
 * of them parsed or checked.
 */
package app.family;

public class TopFamilyItem {

    public String number;
    public String family;
    public String players;
    public String coins;

    public TopFamilyItem(String number, String family, String players, String coins) {
        this.number = number;
        this.family = family;
        this.players = players;
        this.coins = coins;
    }
}
