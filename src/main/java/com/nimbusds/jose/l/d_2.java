/*
 * Converts a Date to whole seconds since the epoch, dropping the milliseconds.
 */
package com.nimbusds.jose.l;

import java.util.Date;

@Deprecated
public class d_2 extends Object {
   public static long a(Date date) {
      return date.getTime() / 1000L;
   }
}
