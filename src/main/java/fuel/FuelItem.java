/*
 * Holds one fuel type as two strings, price and name, fixed at construction.
 */
package fuel;

/**
 * One fuel type of a station, as the engine adds it: its price text and its name.
 */
public class FuelItem {
    public final String priceFuel;
    public final String typeFuel;

    public FuelItem(String priceFuel, String typeFuel) {
        this.priceFuel = priceFuel;
        this.typeFuel = typeFuel;
    }
}
