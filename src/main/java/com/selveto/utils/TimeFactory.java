/*
 * Formats the current time with the given pattern in the Chinese locale, using a new formatter on
 * each call.
 */
package com.selveto.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFactory {

    public static String getDateOrTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }
}
