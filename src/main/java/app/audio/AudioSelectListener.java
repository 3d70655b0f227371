/*
 * A single-method interface, so a lambda that takes the chosen track can implement it.
 */
package app.audio;

/**
 * Told which track the player picked in an AudioAdapter's list.
 */
public interface AudioSelectListener {
    void onAudioSelected(AudioTrack track);
}
