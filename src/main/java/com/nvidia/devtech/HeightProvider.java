/*
 * An empty class with no fields or methods; it supplies only a type name.
 */
package com.nvidia.devtech;

public class HeightProvider {
}
