/*
 * A plain mutable record: every field is public and is copied once from the constructor, with no
 * checking of colours, prices or crop values.
 */
package app.tuning;

/**
 * One part card of the tuning screen: label and discount badges with their colours, name, price and
 * cart button text; the icon by imageType (-1 bundled image imageValue, 10 vinyl, 11 neon, else a
 * snapshot of type imageType, model imageValue, colours sourceX/sourceY, camera crop*).
 */
public class CharacteristicItem2 {
    /**
     * The colours are kept as strings; nothing here parses them or checks their format.
     */
    public String label;
    public String labelColor;
    public String labelBgColor;
    public String discount;
    public String discountColor;
    public String discountBgColor;
    public String name;
    public String price;
    public String cartLabel;
    public int imageType;
    public int imageValue;
    public int sourceX;
    public int sourceY;
    /**
     * The four crop values are floats stored as given; nothing here bounds them.
     */
    public float cropLeft;
    public float cropTop;
    public float cropWidth;
    public float cropHeight;

    /**
     * Arguments come in a different order from the fields: the badges first, then the eight image
     * values, then name, price and cartLabel. Many neighbours share a type, so two swapped
     * Strings, ints or floats still compile and show the wrong value.
     */
    public CharacteristicItem2(String label, String labelColor, String labelBgColor, String discount, String discountColor, String discountBgColor, int imageType, int imageValue, int sourceX, int sourceY, float cropLeft, float cropTop, float cropWidth, float cropHeight, String name, String price, String cartLabel) {
        this.label = label;
        this.labelColor = labelColor;
        this.labelBgColor = labelBgColor;
        this.discount = discount;
        this.discountColor = discountColor;
        this.discountBgColor = discountBgColor;
        this.imageType = imageType;
        this.imageValue = imageValue;
        this.sourceX = sourceX;
        this.sourceY = sourceY;
        this.cropLeft = cropLeft;
        this.cropTop = cropTop;
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
        this.name = name;
        this.price = price;
        this.cartLabel = cartLabel;
    }
}
