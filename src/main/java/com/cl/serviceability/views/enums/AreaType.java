/*
 * Lists area types and builds two sets of types that need postal-code handling; both helpers
 * return the same three members.
 */
package com.cl.serviceability.views.enums;

import java.util.HashSet;
import java.util.Set;

public enum AreaType {

  NON_LARGE_AREA,
  NON_LARGE_SUB_AREA,
  HYPER_LOCAL_AREA,
  CBM_SUB_AREA,
  CB_AREA,
  CB_SUB_AREA,
  GROCERY_ROUTE_AREA,
  MDH_AREA,
  DEXTER_AREA;

  /**
   * Builds a new mutable HashSet on each call, so a caller may change its copy without affecting
   * later calls.
   */
  public static  Set<AreaType> getTypesWithMandatoryPostalCodeTagging(){
    Set<AreaType> areaTypes = new HashSet<>();
    areaTypes.add(NON_LARGE_AREA);
    areaTypes.add(CB_AREA);
    areaTypes.add(MDH_AREA);
    return areaTypes;
  }

  public static Set<AreaType> getTypesWithPostalCodeValidationCheck() {
    Set<AreaType> areaTypes = new HashSet<>();
    areaTypes.add(NON_LARGE_AREA);
    areaTypes.add(CB_AREA);
    areaTypes.add(MDH_AREA);
    return areaTypes;
  }

}
