/*
 * Exception type that passes its message straight to BaseException.
 */
package app.error;

import app.base.BaseException;

public class AppException extends BaseException {
	public AppException(String s) {
		super(s);
	}
}
