/*
 * Caps EditText input length by replacing the field's whole filter array with one LengthFilter, so
 * any filters set earlier are dropped. Mail numbers use a stored per-user limit that defaults to
 * 25, and phone numbers a fixed 11.
 */
package com.dorritix.hygj.util;

import android.text.InputFilter;
import android.widget.EditText;

import app.storage.AppPrefs;

public class EditTextLimiter {

    public static void limitMailNumLength(EditText editText) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(AppPrefs.getUserIntOrDefault("KEY_MAILNUM_MAX_LENGTH", 25))});
    }

    public static void limitPhoneNumLength(EditText editText) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
    }

}
