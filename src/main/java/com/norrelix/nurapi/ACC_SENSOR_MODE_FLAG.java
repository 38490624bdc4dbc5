/*
 * Maps each constant to its numeric code and back. The static block fills map from code to
 * constant, so valueOf(int) returns null for an unknown code such as 4. getByteVal keeps only the
 * low eight bits of the code.
 */
package com.norrelix.nurapi;

import java.util.HashMap;
import java.util.Map;

public enum ACC_SENSOR_MODE_FLAG {
   Gpio(1),
   Stream(2);

   private int value;
   private static Map map = new HashMap();

   private ACC_SENSOR_MODE_FLAG(int value) {
      this.value = value;
   }

   public byte getByteVal() {
      return (byte)(this.value & 255);
   }

   public int getNumVal() {
      return this.value;
   }

   public static ACC_SENSOR_MODE_FLAG valueOf(int pageType) {
      return (ACC_SENSOR_MODE_FLAG)map.get(pageType);
   }

   static {
      ACC_SENSOR_MODE_FLAG[] all = values();
      int count = all.length;

      for(int i = 0; i < count; ++i) {
         ACC_SENSOR_MODE_FLAG pageType = all[i];
         map.put(pageType.value, pageType);
      }

   }
}
