/*
 * Keeps one bar's values exactly as the constructor receives them; the fields are package-private,
 * so only code in app.tuning reads them.
 */
package app.tuning;

/** One performance bar of the tuning screen: its title, value text, bonus text, max and progress. */
public class CharacteristicItem {
    String title;
    String progressCount;
    String progressCountPlus;
    int max;
    int progress;

    /**
     * Argument order differs from field order: max and progress come before the two texts.
     */
    public CharacteristicItem(String title, int max, int progress, String progressCount, String progressCountPlus) {
        this.title = title;
        this.progressCount = progressCount;
        this.progressCountPlus = progressCountPlus;
        this.max = max;
        this.progress = progress;
    }
}
