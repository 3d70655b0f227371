/*
 * An immutable set of five strings, all stored as passed. ItemAdapter's filter lowercases each
 * one, so none may be null while a search runs.
 */
package admin;

/**
 * One row of the admin panel's item list, as the engine adds it: five texts shown under the
 * panel's five header labels.
 */
public class RewardItem {
    public final String rank;
    public final String arg1;
    public final String arg2;
    public final String arg3;
    public final String arg4;

    public RewardItem(String rank, String arg1, String arg2, String arg3, String arg4) {
        this.rank = rank;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
    }
}
