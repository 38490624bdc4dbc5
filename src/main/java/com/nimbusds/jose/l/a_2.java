/*
 * Wraps a Base64 text that is stored as given and decoded through b_2 on every call, into bytes,
 * an unsigned BigInteger or a UTF-8 string. Equality compares the stored text, and the JSON form
 * is that text escaped and quoted.
 */
package com.nimbusds.jose.l;

import net.minidev.json.JSONValue;

import java.io.Serializable;
import java.math.BigInteger;
import java.nio.charset.Charset;

public class a_2 implements net.minidev.json.JSONAware, Serializable {
   public static final Charset k = Charset.forName("UTF-8");
   private final String l;

   public a_2(String base64) {
      if (base64 == null) {
         throw new IllegalArgumentException("The Base64 value must not be null");
      } else {
         this.l = base64;
      }
   }

   public byte[] a() {
      return b_2.b(this.l);
   }

   public BigInteger b() {
      // Signum 1 reads the bytes as a non-negative big-endian number, so a leading 0xFF byte does
      // not make the value negative.
      return new BigInteger(1, this.a());
   }

   public String c() {
      return new String(this.a(), k);
   }

   public boolean equals(Object object) {
      return object != null && object instanceof a_2 && this.toString().equals(object.toString());
   }

   public int hashCode() {
      return this.l.hashCode();
   }

   public String toJSONString() {
      return "\"" + JSONValue.escape(this.l) + "\"";
   }

   public String toString() {
      return this.l;
   }
}
