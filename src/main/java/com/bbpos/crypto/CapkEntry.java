package com.bbpos.crypto;

/** A certification authority public key (CAPK) the reader holds, its parts as hex text. */
public final class CapkEntry {
    public final String rid, index, exponent, modulus;

    CapkEntry(String rid, String index, String exponent, String modulus) {
        this.rid = rid;
        this.index = index;
        this.exponent = exponent;
        this.modulus = modulus;
    }
}
