/*
 * Combines a Kotlin property view with a key-to-value Converter.
 */
package app.lookup;

import app.callback.Converter;
import kotlin.reflect.KProperty;

public interface KeyedSource<T, V> extends KProperty<V>, Converter<T, V> {

    V get(T key);

    Reader<T, V> getReader();

    interface Reader<T, V> extends KProperty.Getter<V>, Converter<T, V> {
    }
}
