package com.bbpos.crypto;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

final class KeyedCipher {
    static final byte[] EMPTY_BYTES = {};

    /**
     * Decrypts hex-encoded data with a hex-encoded key and returns the result as hex, or null if
     * the cipher fails.
     */
    static String decryptHex(String crypted, String key) {
        byte[] plain = KeyedCipher.decrypt(KeyedCipher.hexToBytes(crypted), KeyedCipher.hexToBytes(key));
        return plain == null ? null : KeyedCipher.toHex(plain);
    }

    /**
     * <p>Description: parses a hex string into bytes, two characters per byte.
     * @param s hex string
     * @return parsed bytes
     */
    private static byte[] hexToBytes(String s) {
        byte bArray[] = new byte[s.length() / 2];
        for (int i = 0; i < s.length(); i += 2) {
            bArray[i / 2] = (byte) Integer.parseInt(s.substring(i, i + 2), 16);
        }
        return bArray;
    }

    private static byte[] expandKey(byte[] baseKey) {
        byte[] extendedKey = new byte[24];

        if (baseKey.length == 8) {
            for (int i=0; i<8; i++) {
                extendedKey[i] = baseKey[i];
                extendedKey[i+8] = baseKey[i];
                extendedKey[i+16] = baseKey[i];
            }

        } else if (baseKey.length == 16) {
            for (int i=0; i<8; i++) {
                extendedKey[i] = baseKey[i];
                extendedKey[i+8] = baseKey[i+8];
                extendedKey[i+16] = baseKey[i];
            }

        } else if (baseKey.length == 24) {
            for (int i=0; i<24; i++) {
                extendedKey[i] = baseKey[i];
            }
        }

        return extendedKey;
    }

    /** Decrypts the data with the expanded key; returns null if the cipher fails. */
    static byte[] decrypt(byte[] encryptedData, byte[] keyBytes) {
        byte[] expandedKeyBytes = expandKey(keyBytes);

        byte[] cipherName = new byte[21];
        System.arraycopy(CipherNames.DOE, 0, cipherName, 0, CipherNames.DOE.length);
        System.arraycopy(CipherInfixes.SC, 0, cipherName, CipherNames.DOE.length, CipherInfixes.SC.length);
        System.arraycopy(CipherSuffixes.CA, 0, cipherName, CipherNames.DOE.length + CipherInfixes.SC.length, CipherSuffixes.CA.length);

        byte[] aName = new byte[6];
        System.arraycopy(CipherNames.DOE, 0, aName, 0, 6);

        SecretKeySpec secretKey = new javax.crypto.spec.SecretKeySpec(expandedKeyBytes, new String(aName));
        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance(new String(cipherName));
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte bArray[] = cipher.doFinal(encryptedData);
            // XOR each byte from offset 8 with the input byte 8 positions earlier
            for (int i = 8; i < bArray.length; i++) {
                bArray[i] ^= encryptedData[i - 8];
            }
            return bArray;

        } catch (NoSuchPaddingException e) {
            return null;
        } catch (NoSuchAlgorithmException e) {
            return null;
        } catch (InvalidKeyException e) {
            return null;
        } catch (BadPaddingException e) {
            return null;
        } catch (IllegalBlockSizeException e) {
            return null;
        }
    }

    /**
     * <p>Description: Converts a byte array to a lowercase hexadecimal string, high nibble first. Eg. "0x11 0x22" => "1122"
     * @param buf byte array
     * @return hex string
     */
    private static String toHex(byte[] buf) {
        String retVal = "";
        for (int i = 0; i < buf.length; i++) {
            retVal += Integer.toString((buf[i] >> 4) & 0xf, 16);
            retVal += Integer.toString(buf[i] & 0xf & 0xf, 16);
        }
        return retVal;
    }

}
