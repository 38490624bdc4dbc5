package com.bbpos.crypto;

/** A part of the cipher name KeyedCipher puts together. */
final class CipherNames {
    static final byte[] DOE = {68, 69, 83, 101, 100, 101};
}
