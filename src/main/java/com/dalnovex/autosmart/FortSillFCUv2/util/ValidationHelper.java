package com.dalnovex.autosmart.FortSillFCUv2.util;

import android.widget.EditText;

public class ValidationHelper {
	public static boolean editTextHasValue(EditText editText) {
		return Common.GetEditTextValue(editText).length() > 0;
	}

	public static boolean isValidEmail(String email) {
		return email.matches("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");
	}

	/**
	 * Five digits, optionally followed by a dash and four more.
	 */
	public static boolean isValidZipCode(String zipCode) {
		return zipCode.matches("\\d{5}(-\\d{4})?");
	}
}
