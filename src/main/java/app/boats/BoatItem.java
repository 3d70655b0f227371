/*
 * Serializable data for one boat row, whose package-private fields BoatAdapter reads directly. An
 * imageId of -1 selects a resource image by imageResId, and any other value selects a snapshot.
 * Offsets default to 0.
 */
package app.boats;

import java.io.Serializable;

public class BoatItem implements Serializable {
    int boatId;
    String name;
    int speed;
    boolean downloadable;
    int imageId;
    int imageResId;
    int offsetX = 0;
    int offsetY = 0;
    float scale = 0.78f;
    float distance = 20f;
    float yawAngle = 180f;
    float pitchAngle = 45f;

    public BoatItem(int boatId, String name, int speed, boolean downloadable, int imageId, int imageResId) {
        this.boatId = boatId;
        this.name = name;
        this.speed = speed;
        this.downloadable = downloadable;
        this.imageId = imageId;
        this.imageResId = imageResId;
    }
}
