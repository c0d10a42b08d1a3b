package com.example.cdlinglu.rent.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageCompressUtil {

    /**
     * Decodes the image at path subsampled to fit within width x height; null if it can't be decoded.
     */
    public static Bitmap compressBySize(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int ratio = Math.max((int) Math.ceil((double) options.outWidth / width),
                (int) Math.ceil((double) options.outHeight / height));
        options.inSampleSize = Math.max(ratio, 1);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
