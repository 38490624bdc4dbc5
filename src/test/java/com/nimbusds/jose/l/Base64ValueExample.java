package com.nimbusds.jose.l;

/** README example: Base64 values decoded as a caller does (a text, and a key's exponent in the URL-safe alphabet), results printed. */
public class Base64ValueExample {
    public static void main(String[] args) {
        a_2 text = new a_2("SGVsbG8sIHdvcmxk");
        System.out.println(text + " -> \"" + text.c() + "\"");
        c_2 exponent = new c_2("AQAB");
        System.out.println(exponent + " -> " + exponent.b() + ", as JSON " + exponent.toJSONString());
    }
}
