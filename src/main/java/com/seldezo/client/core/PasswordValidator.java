package com.seldezo.client.core;

/**
 * Checks a new password before it is sent. Returns 0 when it may be used, else the error code
 * whose text the language manager shows: 29 empty, 30 too short, 31 too long, 32 not complex
 * enough (mesh networks want a digit and both upper and lower case letters).
 */
public final class PasswordValidator {

	public static final int EMPTY = 29;
	public static final int TOO_SHORT = 30;
	public static final int TOO_LONG = 31;
	public static final int NOT_COMPLEX = 32;

	private PasswordValidator() {
	}

	public static int validate(String password, boolean mesh) {
		if (password == null || password.isEmpty()) {
			return EMPTY;
		}
		if (password.length() < CoreConstants.MIN_PASSWORD_LENGTH) {
			return TOO_SHORT;
		}
		if (password.length() > CoreConstants.MAX_ANDROID_PASSWORD_LENGTH) {
			return TOO_LONG;
		}
		if (mesh) {
			boolean digit = false, upper = false, lower = false;
			for (int i = 0; i < password.length(); i++) {
				char c = password.charAt(i);
				digit |= Character.isDigit(c);
				upper |= Character.isUpperCase(c);
				lower |= Character.isLowerCase(c);
			}
			if (!(digit && upper && lower)) {
				return NOT_COMPLEX;
			}
		}
		return 0;
	}
}
