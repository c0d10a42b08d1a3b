/*
 * saveObject writes an object with Java serialization, Base64-encodes the bytes and stores the
 * text under the key in the "user_save" preferences file; getObject reverses each step. The object
 * must be Serializable; otherwise writeObject throws an IOException, which is printed, and nothing
 * is saved.
 */
package com.example.cdlinglu.rent.utils;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps a serializable object (the signed-in user) in the app's preferences under a key.
 */
public class UserSaveUtil {
    /**
     * A separate preferences file, which loginOut does not touch and DataCleanManager leaves in
     * place.
     */
    private static final String PREFS = "user_save";

    public static void saveObject(String key, Context context, Object obj) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(obj);
            // Closing flushes the stream's buffered bytes before toByteArray reads them; without
            // it the stored data could be cut short.
            out.close();
            // apply writes to disk in the background, but the new value is at once visible to
            // getObject through the same preferences.
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The object stored under the key, or null. */
    public static Object getObject(String key, Context context) {
        String text = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null);
        if (text == null) return null;
        try {
            return new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT))).readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            // Unreadable text is treated like a missing key, so a caller such as UserdataActivity
            // cannot tell the two apart.
            return null;
        }
    }
}
