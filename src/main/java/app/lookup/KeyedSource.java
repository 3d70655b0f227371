package app.lookup;

import app.callback.Converter;

/**
 * Looked up by key of type T, giving V; its reader shares that type pair.
 */
public interface KeyedSource<T, V> extends Base<V>, Converter<T, V> {

    V get(T key);

    Reader<T, V> getReader();

    interface Reader<T, V> extends Mapping, Converter<T, V> {
    }
}
