/*
 * Maps each constant to its code, from -3 to 1, and back. The static block fills map from code to
 * constant, so valueOf(int) returns null for an unknown code such as 2. There is no byte form
 * here.
 */
package com.norrelix.nurapi;

import java.util.HashMap;
import java.util.Map;

public enum ACC_WIRELESS_CHARGE_STATUS {
   Off(0),
   On(1),
   Refused(-1),
   Fail(-2),
   NotSupported(-3);

   private int value;
   private static Map map = new HashMap();

   private ACC_WIRELESS_CHARGE_STATUS(int value) {
      this.value = value;
   }

   public int getNumVal() {
      return this.value;
   }

   public static ACC_WIRELESS_CHARGE_STATUS valueOf(int pageType) {
      return (ACC_WIRELESS_CHARGE_STATUS)map.get(pageType);
   }

   static {
      ACC_WIRELESS_CHARGE_STATUS[] all = values();
      int count = all.length;

      for(int i = 0; i < count; ++i) {
         ACC_WIRELESS_CHARGE_STATUS pageType = all[i];
         map.put(pageType.value, pageType);
      }

   }
}
