/*
 * Stand-in for the BBPOS card-reader SDK's CAPK (a certification authority public key the reader
 * holds; obfuscated name, SDK not served): its parts as hex text.
 */
package com.bbpos.bbdevice001;

public class p {
    public String rid, index, exponent, modulus;
}
