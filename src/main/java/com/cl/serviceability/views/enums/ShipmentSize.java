/*
 * Lists three shipment sizes and maps a collection of size names onto them.
 */
package com.cl.serviceability.views.enums;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public enum ShipmentSize {
   SMALL,
   MEDIUM,
   LARGE;

   public static Set<ShipmentSize> getEnums(Collection<String> shipmentSizes) {
      Set<ShipmentSize> shipmentSizeEnums = new HashSet<>();
      // Case counts, so ["SMALL","small"] throws on "small"; repeated names give one element.
      shipmentSizes.forEach(shipmentSize -> shipmentSizeEnums.add(ShipmentSize.valueOf(shipmentSize)));
      return shipmentSizeEnums;
   }
}
