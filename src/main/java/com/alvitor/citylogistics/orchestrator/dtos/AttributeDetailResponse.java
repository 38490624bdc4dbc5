/*
 * Pairs an attribute key with the name of its populator class in a Lombok data object.
 */
package com.alvitor.citylogistics.orchestrator.dtos;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class AttributeDetailResponse {

    private String key;

    private String populatorClass;

}
