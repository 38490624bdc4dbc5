/*
 * Maps a ResourceType to the VehicleType constant of the same name, for those resource types that
 * have one.
 */
package com.alvitor.cl.planner.allocationengine.datatype.util;

import com.alvitor.cl.planner.allocationengine.datatype.enums.ResourceType;
import com.alvitor.cl.planner.allocationengine.datatype.enums.VehicleType;

public class MappingUtil {

    public static VehicleType getVehicleTypeForResourceType(ResourceType resourceType) {
        // A null resourceType throws NullPointerException at the switch; any ResourceType not
        // listed returns null, so callers must check the result before use.
        switch (resourceType) {

            case PARTNER_CENTER:
                return VehicleType.PARTNER_CENTER;
            case EQUICK:
                return VehicleType.EQUICK;
            case KIRANA:
                return VehicleType.KIRANA;
            case FIELD_EXECUTIVE:
                return VehicleType.FIELD_EXECUTIVE;
            case LMA:
                return VehicleType.LMA;
            case TRUEFLEX:
                return VehicleType.TRUEFLEX;
            case GROCERY_VEHICLE:
                return VehicleType.GROCERY_VEHICLE;
            case TWO_WHEELER:
                return VehicleType.TWO_WHEELER;
            case EFLEX:
                return VehicleType.EFLEX;
            default:
                return null;
        }
    }
}
