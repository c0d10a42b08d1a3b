/*
 * Registers a JPEG in the device's media store and writes a real image file behind it, for the
 * tests that pick pictures. The insert has to come first, because the file path is read back from
 * the new row's DATA column. The bytes are written to that path only afterwards.
 */
package com.example.cdlinglu.rent.misc;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.example.cdlinglu.rent.AppTest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Helpers of the message, feedback, favourite, ride-share and picture tests. */
abstract class MiscTest extends AppTest {

    /** A JPEG picture added to the device's media store; returns its uri. */
    protected Uri picture(String name) throws IOException {
        ContentValues v = new ContentValues();
        v.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        v.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        File file;
        try (Cursor c = app.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            file = new File(c.getString(0));
        }
        // The path the store assigned may sit in folders that do not exist yet; without mkdirs the
        // FileOutputStream would throw.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // A blank 40×30 bitmap compressed at quality 90 gives a small JPEG with real image
            // bytes.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return uri;
    }
}
