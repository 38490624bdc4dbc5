/*
 * Mutable bean for one location update: group, task and shipment identifiers, a location payload
 * kept as a string, a key and a map of extra string pairs. Every field starts null and changes
 * only through its setter.
 */
package com.peltarix.models;

import java.util.Map;

public class LocationUpdateParamsDTO {

    private String groupId;
    private String actualTaskId;
    private String shipmentId;
    /**
     * Stored by reference, so later changes to the caller's map show through the getter.
     */
    private Map<String, String> extra;
    private String locationInfo;
    private String key;


    public String getActualTaskId() {
        return actualTaskId;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getKey() {
        return key;
    }

    public String getLocationInfo() {
        return locationInfo;
    }

    public String getShipmentId() {
        return shipmentId;
    }

    public void setActualTaskId(String actualTaskId) {
        this.actualTaskId = actualTaskId;
    }

    public void setExtra(Map<String, String> extra) {
        this.extra = extra;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLocationInfo(String locationInfo) {
        this.locationInfo = locationInfo;
    }

    public void setShipmentId(String shipmentId) {
        this.shipmentId = shipmentId;
    }
}
