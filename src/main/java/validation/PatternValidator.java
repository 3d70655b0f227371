/*
 * Compiles the expression once and reuses it for every check.
 */
package validation;

import java.util.regex.Pattern;

/** Checks that a whole text matches a regular expression (login names, invites, number plates). */
public class PatternValidator {
    private final Pattern pattern;

    public PatternValidator(String regex) {
        pattern = Pattern.compile(regex);
    }

    public boolean matches(String text) {
        // matches() requires the whole text to match, unlike find(), and a null text throws
        // NullPointerException.
        return pattern.matcher(text).matches();
    }
}
