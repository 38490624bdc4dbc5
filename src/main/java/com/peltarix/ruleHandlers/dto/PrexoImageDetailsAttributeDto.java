/*
 * Wraps a list of task attributes describing images; the no-argument constructor leaves the list
 * null until setImageDetails supplies one.
 */
package com.peltarix.ruleHandlers.dto;

import com.alvitor.citylogistics.orchestrator.dtos.AttributesDto;

import java.util.List;

public class PrexoImageDetailsAttributeDto {
    private List<AttributesDto> imageDetails;

    public PrexoImageDetailsAttributeDto(){

    }

    public List<AttributesDto> getImageDetails (){
        return imageDetails;
    }

    public void setImageDetails(List<AttributesDto> imageDetails){
        this.imageDetails = imageDetails;
    }
}
