/*
 * Lists five service tiers and maps a collection of tier names onto them.
 */
package com.cl.serviceability.views.enums;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public enum ServiceTier {

  REGULAR,
  ECONOMY,
  PREMIUM,
  EXPRESS,
  SLOW;

  public static Set<ServiceTier> getEnums(Collection<String> serviceTiers) {
    Set<ServiceTier> serviceTierEnums = new HashSet<>();
    // Names must match exactly, so an unknown name makes valueOf throw; duplicates merge into one
    // element.
    serviceTiers.forEach(serviceTier -> serviceTierEnums.add(ServiceTier.valueOf(serviceTier)));
    return serviceTierEnums;
  }

}
