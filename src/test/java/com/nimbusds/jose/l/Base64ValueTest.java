/*
 * Checks a_2 and c_2 Base64 values: decoding with and without padding, the URL-safe alphabet, and
 * JSON output with the slash escaped.
 */
package com.nimbusds.jose.l;

import static org.junit.Assert.*;

import java.math.BigInteger;
import org.junit.Test;

public class Base64ValueTest {
    @Test
    public void decodesBothAlphabetsAndWritesJson() {
        assertEquals("Hello, world", new a_2("SGVsbG8sIHdvcmxk").c());
        // Decodes "TWE" even without its "=" padding.
        assertEquals("Ma", new a_2("TWE").c());
        c_2 url = new c_2("_w");
        assertEquals(BigInteger.valueOf(255), url.b());
        // The URL-safe "_w" and the standard "/w==" both yield the single byte 0xFF, that is 255.
        assertArrayEquals(url.a(), new a_2("/w==").a());
        // The value is quoted, and "/" is written escaped as "\/".
        assertEquals("\"a+\\/8=\"", new a_2("a+/8=").toJSONString());
    }
}
