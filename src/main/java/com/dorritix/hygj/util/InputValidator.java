/*
 * Checks tracking numbers, passwords and mobile numbers. The patterns and the length limit are
 * read from user preferences when the object is built, so preference changes reach only a new
 * instance, and getInstance keeps the first one made.
 */
package com.dorritix.hygj.util;

import app.storage.AppPrefs;

import java.util.regex.Pattern;

public class InputValidator {
    private static InputValidator instance;
    private Pattern mobilePattern = Pattern.compile(AppPrefs.getUserStringOrDefault("MOBILENUMREGEX", "1[3456789]{1}[0-9]{9}"));
    private final Pattern invalidCharPattern = Pattern
            .compile(AppPrefs.getUserStringOrDefault("KDY_EXPRESSID_INVALID_REGEX", "[^0-9a-zA-Z\\-]+"));
    private int maxLength = AppPrefs.getUserIntOrDefault("KEY_MAILNUM_MAX_LENGTH", 25);

    public InputValidator() {
        maxLength = AppPrefs.getUserIntOrDefault("KEY_MAILNUM_MAX_LENGTH", 25);
    }

    public static InputValidator getInstance() {
        if (null == instance) {
            instance = new InputValidator();
        }
        return instance;
    }

    public boolean isValidExpressId(String expressId) {
        // With the default settings, a length of 8 to 25 passes here, and the pattern then rejects
        // any character that is not a digit, letter or hyphen.
        if (expressId.length() < 8 || expressId.length() > maxLength) {
            return false;
        }
        return !invalidCharPattern.matcher(expressId).find();
    }

    public boolean isWeakPassword(String password) {
        // Passwords of 8 to 16 letters and digits that are neither all digits nor all letters
        // count as strong, so "12345678" and "abcd_123" are weak.
        String strongPasswordRegex = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,16}$";
        return !password.matches(strongPasswordRegex);
    }

    public boolean isMobileNumber(String number) {
        if (number.length() != 11) {
            return false;
        }
        return mobilePattern.matcher(number).find();
    }

}
