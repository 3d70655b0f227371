/*
 * Both methods default to doing nothing, so a page overrides only the reload it needs.
 */
package app.hud;

/**
 * A HUD settings page that reloads what it shows from the engine: its colours or its other values.
 */
public interface ColorRefreshable {
    default void refreshColors() {
    }

    default void refreshFromNative() {
    }
}
