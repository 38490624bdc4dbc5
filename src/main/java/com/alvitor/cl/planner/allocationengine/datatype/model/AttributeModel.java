/*
 * Carries one key and value string pair; equality and hashing compare only these two fields.
 */
package com.alvitor.cl.planner.allocationengine.datatype.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
@Data
@EqualsAndHashCode(callSuper = false)
public class AttributeModel extends BaseModel {

    private String key;
    private String value;
}
