/*
 * The fields are package-private, so only classes in app.parking read them. They are stored
 * exactly as passed. For example, a statusProgress of 750 stands for 75%, and a fuelProgress of 40
 * for 40.
 */
package app.parking;

/**
 * One car of the garage: x, y, width and height are the snapshot's type, model and two colours,
 * posX..scale its camera; statusProgress runs 0..1000 (shown /10 as %), fuelProgress 0..100.
 */
public class ParkingItem {
    int id;
    int x;
    int y;
    String name;
    int width;
    int height;
    float posX;
    float posY;
    float rotation;
    float scale;
    /**
     * Ranges from 0 to 1000, ten times finer than fuelProgress.
     */
    int statusProgress;
    int fuelProgress;
    int state;
    String timedText;

    public ParkingItem(int id, int x, int y, String name, int width, int height, float posX, float posY, float rotation, float scale, int statusProgress, int fuelProgress, int state, String timedText) {
        this.id = id;
        this.x = x;
        this.y = y;
        this.name = name;
        this.width = width;
        this.height = height;
        this.posX = posX;
        this.posY = posY;
        this.rotation = rotation;
        this.scale = scale;
        this.statusProgress = statusProgress;
        this.fuelProgress = fuelProgress;
        this.state = state;
        this.timedText = timedText;
    }
}
