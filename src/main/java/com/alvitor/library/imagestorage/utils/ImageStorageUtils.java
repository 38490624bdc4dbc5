/*
 * Reads a content URI into a Base64 string, decodes Base64 back into bytes, and collects stored
 * image paths. Encoding and decoding both use NO_WRAP, so the strings carry no line breaks.
 */
package com.alvitor.library.imagestorage.utils;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import com.alvitor.appkit.logging.AppLogger;
import com.alvitor.library.imagestorage.realmModels.ImageStorage;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;

public class ImageStorageUtils {
    private static final String TAG = "ImageStorageUtils";
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes; a file of exactly this size is still encoded.
     */
    public static final long MAX_FILE_SIZE = 10 * 1024 * 1024L;

    public static String getEncodedFileContent(Uri uri, Context context) throws FileNotFoundException {
        Log.i(TAG, "Opening InputStream from URI: " + uri.getPath());
        // A missing or unopenable URI throws FileNotFoundException here, before the try, so that
        // exception reaches the caller.
        InputStream inputStream = context.getContentResolver().openInputStream(uri);
        String encodedString = null;
        try {
            byte[] byteArray = IOUtils.toByteArray(inputStream);

            if (byteArray.length <= ImageStorageUtils.MAX_FILE_SIZE) {
                encodedString = Base64.encodeToString(byteArray, Base64.NO_WRAP);
            } else {
                AppLogger.logError(TAG, "File size is too big. Size: " + byteArray.length);
                // FileNotFoundException is an IOException, so the catch below handles it and the
                // caller gets null for an oversized file.
                throw new FileNotFoundException("File size is too big");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return encodedString;
    }

    public static byte[] convertBase64ToByte(String base64) throws IllegalArgumentException {
        return Base64.decode(base64, Base64.NO_WRAP);
    }

    /**
     * Returns one path per entry, in list order; an empty list gives an empty list.
     */
    public static List<String> getPathsFromImages(List<ImageStorage> imageStorageList) {
        List<String> strings = new ArrayList<>();
        for(ImageStorage imageStorage: imageStorageList) {
            strings.add(imageStorage.getPath());
        }
        return strings;
    }
}
