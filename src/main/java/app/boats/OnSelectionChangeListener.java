/*
 * A single-method interface, so a lambda that takes both ints can implement it.
 */
package app.boats;

/** A tap on a boat's row: the boat's id and the button, 0 load/unload or 1 settings. */
public interface OnSelectionChangeListener {
    void onSelectionChanged(int boatId, int button);
}
