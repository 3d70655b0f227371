/*
 * There is no constructor, so each field reads 0 or null until a manager writes it.
 */
package app.shop;

/**
 * One slot of the item shop and the skin shop, written field by field by their managers and read
 * by their adapters.
 */
public class ShopItem {
    public int id, category, price, amount;
    public float left, top, width, height;
    public String name, description;
}
