/*
 * Represents an arithmetic sequence of ints from a start value toward an inclusive end with a
 * non-zero step, iterated as Integer values. The constructor rejects step 0 and Integer.MIN_VALUE.
 * It stores last as the value the sequence actually reaches, and iterator hands first, last and
 * step to IntProgressionIterator.
 */
package app.range;

import kotlin.collections.IntIterator;
import kotlin.internal.ProgressionUtilKt;

public class IntProgression implements Iterable<Integer> {

    public static final Companion Companion = new Companion(null);
    private final int first;
    private final int last;
    private final int step;

    public IntProgression(int start, int endInclusive, int step) {
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        if (step == Integer.MIN_VALUE) {
            throw new IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.");
        }
        this.first = start;
        // Kotlin's helper snaps the end to a reachable element: start 1, end 10, step 3 gives last
        // 10 (1, 4, 7, 10), while end 9 gives last 7.
        this.last = ProgressionUtilKt.getProgressionLastElement(start, endInclusive, step);
        this.step = step;
    }

    public final int getFirst() {
        return this.first;
    }

    public final int getLast() {
        return this.last;
    }


    @Override
    public IntIterator iterator() {
        return new IntProgressionIterator(this.first, this.last, this.step);
    }

    public static final class Companion {
        private Companion() {}

        public Companion(Object marker) {
            this();
        }
    }
}
