/*
 * Exposes the same max, min and coerceIn helpers from a public final class, since RangeBounds is
 * package-private; each method forwards straight to it.
 */
package app.range;

public final class RangesKt extends RangeBounds {
    public static int maxInt(int value, int other) {
        return RangeBounds.maxInt(value, other);
    }

    public static long maxLong(long value, long other) {
        return RangeBounds.maxLong(value, other);
    }

    public static int minInt(int value, int other) {
        return RangeBounds.minInt(value, other);
    }

    public static long minLong(long value, long other) {
        return RangeBounds.minLong(value, other);
    }

    /**
     * Throws the same IllegalArgumentException as RangeBounds when minimum exceeds maximum.
     */
    public static int coerceIn(int value, int minimum, int maximum) {
        return RangeBounds.coerceIn(value, minimum, maximum);
    }

}
