/*
 * Holds a category's id, which is sent on tap, and its title, which is displayed.
 */
package shop;

/** One category of the donate shop. */
public class CategoryItem {
    public int id;
    public String title;

    public CategoryItem(int id, String title) {
        this.id = id;
        this.title = title;
    }
}
