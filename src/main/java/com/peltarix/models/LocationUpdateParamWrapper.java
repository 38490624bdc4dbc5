/*
 * Wraps a list of LocationUpdateParamsDTO records in one object; the list stays null until the
 * setter is called and is stored by reference.
 */
package com.peltarix.models;

import java.util.List;

public class LocationUpdateParamWrapper {

    private List<LocationUpdateParamsDTO> locationUpdateParamsDTOList;

    public List<LocationUpdateParamsDTO> getLocationUpdateParamsDTOList() {
        return locationUpdateParamsDTOList;
    }

    public void setLocationUpdateParamsDTOList(List<LocationUpdateParamsDTO> locationUpdateParamsDTOList) {
        this.locationUpdateParamsDTOList = locationUpdateParamsDTOList;
    }
}
