/*
 * Walks an int progression one element at a time, yielding primitive ints through Kotlin's
 * IntIterator. Emptiness is decided once from the step's sign; after that the iterator steps until
 * next equals finalElement. finalElement must therefore be a value the sequence reaches, as
 * IntProgression's computed last is.
 */
package app.range;

import kotlin.collections.IntIterator;

import java.util.NoSuchElementException;

public final class IntProgressionIterator extends IntIterator{
    private final int step;
    private final int finalElement;
    private boolean hasNext;
    private int next;

    public IntProgressionIterator(int first, int finalElement, int step) {
        this.step = step;
        this.finalElement = finalElement;
        boolean nonEmpty = true;
        // For example, first 5 and final 3 with step 1 is empty, while with step -1 it yields 5,
        // 4, 3.
        if (step > 0 ? first > finalElement : first < finalElement) {
            nonEmpty = false;
        }
        this.hasNext = nonEmpty;
        this.next = !nonEmpty ? finalElement : first;
    }

    @Override
    public boolean hasNext() {
        return hasNext;
    }

    @Override
    public int nextInt() {
        int next = this.next;
        // Reaching finalElement clears hasNext and returns that value, and a further call throws.
        // An empty iterator throws on its first call because next was preset to finalElement with
        // hasNext false.
        if (next == finalElement) {
            if (!hasNext) {
                throw new NoSuchElementException();
            }
            hasNext = false;
        } else {
            this.next = step + next;
        }
        return next;
    }
}
