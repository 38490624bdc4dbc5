/*
 * Decodes standard or URL-safe Base64 text to bytes. c maps '-' and '_' to '+' and '/', then pads
 * with '=' until the count of alphabet characters is a multiple of four. b counts the trailing
 * padding, sizes the output, and packs each four six-bit values into up to three bytes. Characters
 * outside both alphabets are counted by a and skipped while decoding.
 */
package com.nimbusds.jose.l;

import java.util.Arrays;

final class b_2 {
   private static final char[] a = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
   private static final char[] b = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".toCharArray();
   /**
    * Reverse lookups indexed by character code hold -1 for characters outside the alphabet, so
    * every input character must be below 256.
    */
   private static final int[] c = new int[256];
   private static final int[] d = new int[256];

   public static int a(String v) {
      int count = 0;

      for(int i = 0; i < v.length(); ++i) {
         char ch = v.charAt(i);
         if (c[ch] == -1 && d[ch] == -1) {
            ++count;
         }
      }

      return count;
   }

   public static byte[] b(String encodedInput) {
      if (encodedInput != null && !encodedInput.isEmpty()) {
         String normalized = c(encodedInput);
         int idx = normalized.length();
         int validCount = idx - a(normalized);
         if (validCount % 4 != 0) {
            return new byte[0];
         }

         // count the trailing padding characters
         int padding = 0;

         // The loop walks back from the end and stops at the first character whose value is above
         // zero. Since '=' and 'A' map to 0, only '=' is counted.
         while(idx > 1) {
            --idx;
            if (c[normalized.charAt(idx)] > 0) {
               break;
            }

            if (normalized.charAt(idx) == '=') {
               ++padding;
            }
         }

         // For example, "TWE=" has validCount 4 and padding 1, so len is (24 >> 3) - 1 = 2, and it
         // decodes to "Ma".
         int len = (validCount * 6 >> 3) - padding;
         byte[] out = new byte[len];
         int op = 0;
         int i = 0;

         while(op < len) {
            int bits = 0;

            for(int j = 0; j < 4; ++j) {
               int sextet = c[normalized.charAt(i++)];
               if (sextet >= 0) {
                  bits |= sextet << 18 - j * 6;
               } else {
                  // The slot is retried, so a skipped character uses up input but no bit position.
                  --j;
               }
            }

            out[op++] = (byte)(bits >> 16);
            if (op < len) {
               out[op++] = (byte)(bits >> 8);
               if (op < len) {
                  out[op++] = (byte)bits;
               }
            }
         }

         return out;
      } else {
         return new byte[0];
      }
   }

   public static String c(String v) {
      int len = v.length();
      int remainder = (len - a(v)) % 4;
      int padLength = remainder == 0 ? 0 : 4 - remainder;
      char[] normalized = new char[len + padLength];
      v.getChars(0, len, normalized, 0);

      for(int i = 0; i < padLength; ++i) {
         normalized[len + i] = '=';
      }

      for(int i = 0; i < len; ++i) {
         if (normalized[i] == '_') {
            normalized[i] = '/';
         } else if (normalized[i] == '-') {
            normalized[i] = '+';
         }
      }

      return new String(normalized);
   }

   static {
      Arrays.fill(c, -1);

      for(int i = 0; i < a.length; ++i) {
         c[a[i]] = i;
      }

      // '=' decodes as zero bits and counts as a valid character.
      c[61] = 0;
      Arrays.fill(d, -1);

      for(int i = 0; i < b.length; ++i) {
         d[b[i]] = i;
      }

      d[61] = 0;
   }
}
