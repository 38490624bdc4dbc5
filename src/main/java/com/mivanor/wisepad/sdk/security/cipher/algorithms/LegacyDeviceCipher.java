/*
 * Cipher whose AES key is derived from its own fixed name string.
 */
package com.mivanor.wisepad.sdk.security.cipher.algorithms;

import com.mivanor.wisepad.sdk.security.cipher.CipherAlgorithm;

/** The cipher of older devices. */
public class LegacyDeviceCipher extends CipherAlgorithm {
    public LegacyDeviceCipher() {
        super("mivanor-wisepad-legacy-device");
    }
}
