/*
 * Holds one layout resource identifier as a compile-time int constant.
 */
package app.resource.ids;

public final class LayoutIds {

	public static final int layoutId = 0x7f0c00d9;
}
