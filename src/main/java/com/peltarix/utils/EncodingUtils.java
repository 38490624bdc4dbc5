package com.peltarix.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncodingUtils {

    /** SHA-256 of the UTF-8 bytes of the value. */
    public static byte[] getSha256DigestBytes(String value) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        return MessageDigest.getInstance("SHA-256").digest(value.getBytes("UTF-8"));
    }

    /** MD5 of the UTF-8 bytes of the value, as 32 lowercase hex characters. */
    public static String generateMD5Digest(String value) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
