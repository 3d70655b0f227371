/*
 * Supplies static max, min and clamp helpers for ints and longs. On ties max and min return the
 * first argument, because their comparisons are strict.
 */
package app.range;

class RangeBounds {
    public static int maxInt(int value, int other) {
        return value < other ? other : value;
    }

    public static long maxLong(long value, long other) {
        return value < other ? other : value;
    }

    public static int minInt(int value, int other) {
        return value > other ? other : value;
    }

    public static long minLong(long value, long other) {
        return value > other ? other : value;
    }

    /**
     * For example, coerceIn(15, 0, 10) returns 10 and coerceIn(-3, 0, 10) returns 0. A minimum
     * above the maximum throws before value is compared at all.
     */
    public static int coerceIn(int value, int minimum, int maximum) {
        if (minimum > maximum) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximum + " is less than minimum " + minimum + ".");
        } else if (value < minimum) {
            return minimum;
        } else {
            if (value > maximum) {
                return maximum;
            }
            return value;
        }
    }
}
