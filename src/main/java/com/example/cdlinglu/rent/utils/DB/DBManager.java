package com.example.cdlinglu.rent.utils.DB;

import android.content.Context;

/**
 * The push receiver's database handle. MyReceiver only fetches the instance, so it holds nothing.
 */
public class DBManager {

    private static DBManager instance;

    private DBManager() {
    }

    public static synchronized DBManager getInstance(Context context) {
        if (instance == null) {
            instance = new DBManager();
        }
        return instance;
    }
}
