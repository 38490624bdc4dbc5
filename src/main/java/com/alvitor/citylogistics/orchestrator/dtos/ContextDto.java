/*
 * Holds one named context value as text, its value type, and the reference it belongs to.
 */
package com.alvitor.citylogistics.orchestrator.dtos;

import com.alvitor.citylogistics.orchestrator.enums.ContextValueType;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.beans.ConstructorProperties;

@Data
@NoArgsConstructor
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"refType", "refId", "name", "value", "valueType"})))
public class ContextDto {
    private String refType;
    private String refId;
    private String name;
    private String value;
    private ContextValueType valueType;
}
