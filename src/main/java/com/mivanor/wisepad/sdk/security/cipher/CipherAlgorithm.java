/*
 * Encrypts and decrypts text with AES-128 in CBC mode under a key built from the subclass's name
 * string. Each output carries its own IV, so only a cipher with the same name reads it back.
 */
package com.mivanor.wisepad.sdk.security.cipher;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * One of the ciphers the SDK and the gateway share: AES/CBC under a key of its own, the text as
 * Base64 of a random IV followed by the ciphertext.
 */
public abstract class CipherAlgorithm {
    private final SecretKeySpec key;

    protected CipherAlgorithm(String keyName) {
        try {
            // The key is the first 16 bytes of the name's SHA-256 digest, so one name always
            // yields one fixed key.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(keyName.getBytes(StandardCharsets.UTF_8));
            key = new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public String encrypt(String data) throws Exception {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        // The output is the IV followed by the ciphertext. For example, 5 bytes of text pad to 16,
        // giving 32 bytes and 44 Base64 characters.
        byte[] out = Arrays.copyOf(iv, 16 + body.length);
        System.arraycopy(body, 0, out, 16, body.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public String decrypt(String data, byte[] unused) throws Exception {
        byte[] in = Base64.decode(data.trim(), Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The IV is read from the first 16 decoded bytes. Input shorter than that, or not made by
        // encrypt under this key, ends in an exception.
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(in, 0, 16));
        return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
    }
}
