/*
 * Holds an optional security Provider and SecureRandom, both null when built with the no-argument
 * constructor.
 */
package com.nimbusds.jose.k;

import java.security.Provider;
import java.security.SecureRandom;

public class a_2 {
   private Provider a;
   private SecureRandom b;

   public a_2() {
      this((Provider)null, (SecureRandom)null);
   }

   public Provider a() {
      return this.a;
   }

   public a_2(Provider provider, SecureRandom random) {
      this.a = provider;
      this.b = random;
   }
}
