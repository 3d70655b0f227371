/*
 * Single-method function type that maps a P1 input to an R result.
 */
package app.callback;

public interface Converter<P1, R> {
    R convert(P1 input);
}
