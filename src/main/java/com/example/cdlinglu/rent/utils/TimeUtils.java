package com.example.cdlinglu.rent.utils;

import java.util.Locale;

public class TimeUtils {

    /**
     * Formats a duration as HH:mm:ss; hours go past 24 (e.g. 90000000 ms gives "25:00:00").
     */
    public String stringForTime(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
