/*
 * Both fields are public and start at 0, so a new SpinState begins with no step recorded.
 */
package anim;

/**
 * A mutable int for the casino spins' anonymous listeners, which cannot reassign a local: the binary
 * game keeps the last 100 ms step in lastStep, the roulette the lit cell and the last tick in index.
 */
public class SpinState {
    public int lastStep;
    public int index;
}
