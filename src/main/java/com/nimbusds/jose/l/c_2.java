/*
 * Equality here matches only other c_2 instances with identical text.
 */
package com.nimbusds.jose.l;

public class c_2 extends a_2 {
   public c_2(String base64) {
      super(base64);
   }

   public boolean equals(Object object) {
      return object != null && object instanceof c_2 && this.toString().equals(object.toString());
   }
}
