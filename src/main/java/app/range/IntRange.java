/*
 * Narrows IntProgression to step 1, giving a closed range with value equality. Any two empty
 * ranges compare equal and hash to -1 whatever their bounds, while non-empty ones match on first
 * and last. EMPTY holds 1..0 as an empty instance.
 */
package app.range;

public final class IntRange extends IntProgression {

    public static final Companion Companion = new Companion(null);
    private static final IntRange EMPTY = new IntRange(1, 0);

    public IntRange(int start, int endInclusive) {
        super(start, endInclusive, 1);
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof IntRange) {
            // For example, 5..2 equals 1..0 because both are empty, but 1..3 never equals 1..4.
            if (!isEmpty() || !((IntRange) other).isEmpty()) {
                IntRange intRange = (IntRange) other;
                if (this.getFirst() != intRange.getFirst() || this.getLast() != intRange.getLast()) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public int hashCode() {
        if (isEmpty()) {
            return -1;
        }
        // For example, 2..5 hashes to 2*31+5 = 67; if the product overflows it wraps, and equal
        // ranges still hash alike.
        return (getFirst() * 31) + getLast();
    }

    public boolean isEmpty() {
        return getFirst() > getLast();
    }

    public String toString() {
        return getFirst() + ".." + getLast();
    }

    public static final class Companion {
        public Companion(Object marker) {
            this();
        }

        private Companion() {}
    }
}
