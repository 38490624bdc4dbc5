/*
 * Lists additional services and turns a collection of their names into a set of constants.
 */
package com.cl.serviceability.views.enums;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public enum AdditionalService {
   INSTALLATION,
   TRY_AND_BUY,
   PREXO,
   SMART_PICKUP,
   NONE,
   ATTEMPTED,
   REPLACEMENT,
   OBD;

   public static Set<AdditionalService> getEnums(Collection<String> additionalServices) {
      Set<AdditionalService> additionalServiceEnums = new HashSet<>();
      // Each string must match a constant name exactly, case included, or valueOf throws
      // IllegalArgumentException (a null string gives NullPointerException); duplicates collapse,
      // so ["PREXO","PREXO"] yields {PREXO}.
      additionalServices.forEach(additionalService -> additionalServiceEnums.add(AdditionalService.valueOf(additionalService)));
      return additionalServiceEnums;
   }
}
