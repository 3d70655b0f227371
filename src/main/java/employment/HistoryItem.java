/*
 * Holds one employment-history row as five display strings, fixed at construction; HistoryAdapter
 * copies each one straight into its own TextView.
 */
package employment;

/**
 * One row of the employment history, as the engine adds it.
 */
public class HistoryItem {
    public final String dataTime;
    public final String number;
    public final String name;
    public final String presentType;
    public final String fractionType;

    public HistoryItem(String dataTime, String number, String name, String presentType, String fractionType) {
        this.dataTime = dataTime;
        this.number = number;
        this.name = name;
        this.presentType = presentType;
        this.fractionType = fractionType;
    }
}
