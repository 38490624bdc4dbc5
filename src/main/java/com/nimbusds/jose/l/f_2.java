/*
 * Holds one shared UTF-8 Charset constant.
 */
package com.nimbusds.jose.l;

import java.nio.charset.Charset;

public final class f_2 {
   public static final Charset a = Charset.forName("UTF-8");
}
