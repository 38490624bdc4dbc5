/*
 * Lists asset types and offers three helpers, each building a fresh HashSet of the types a given
 * rule applies to. Callers test membership in the returned set. Because every call creates a new
 * set, changing one result leaves other results untouched.
 */
package com.cl.serviceability.views.enums;

import java.util.HashSet;
import java.util.Set;

public enum AssetType {

  NON_LARGE_DELIVERY_HUB,
  LARGE_DELIVERY_HUB,
  KIRANA,
  CB,
  CBM,
  LOCKER,
  WISH_MASTER,
  LMA,
  EQUICK,
  EFLEX,
  TRUEFLEX,
  HYPER_LOCAL_DARK_STORE,
  HYPER_LOCAL_SUPPLIER,
  GROCERY_ROUTE,
  VEHICLE,
  GROCERY_VEHICLE_TYPE,
  MYNTRA_DH,
  DEXTER,
  MYNTRA_ROUTE,
  NON_LARGE_CLUSTER,
  TWO_WHEELER
  ;

  public static Set<AssetType> getAssetTypesAllowingHackyServiceAreaDeletion(){
    Set<AssetType> types = new HashSet<>();
    types.add(AssetType.KIRANA);
    types.add(AssetType.CBM);
    types.add(AssetType.HYPER_LOCAL_DARK_STORE);
    types.add(AssetType.TRUEFLEX);
    return types;
  }

  /**
   * Eight types, a superset of the deletion set above that adds WISH_MASTER, HYPER_LOCAL_SUPPLIER,
   * GROCERY_ROUTE and NON_LARGE_CLUSTER.
   */
  public static Set<AssetType> getAssetTypesAllowingPostalCodeSharingByDefault() {
    Set<AssetType> types = new HashSet<>();
    types.add(AssetType.KIRANA);
    types.add(AssetType.CBM);
    types.add(AssetType.WISH_MASTER);
    types.add(AssetType.HYPER_LOCAL_DARK_STORE);
    types.add(AssetType.HYPER_LOCAL_SUPPLIER);
    types.add(AssetType.GROCERY_ROUTE);
    types.add(AssetType.TRUEFLEX);
    types.add(AssetType.NON_LARGE_CLUSTER);
    return types;
  }

  /**
   * LARGE_DELIVERY_HUB is left out, so a membership test for it returns false.
   */
  public static Set<AssetType> getAssetTypesForInvicinityCheck(){
    Set<AssetType> types = new HashSet<>();
    types.add(AssetType.NON_LARGE_DELIVERY_HUB);
    types.add(AssetType.MYNTRA_DH);
    return types;
  }

}
