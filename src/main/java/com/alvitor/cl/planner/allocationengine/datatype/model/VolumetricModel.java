/*
 * Holds a package's length, breadth, height and weight as primitive floats, so a value left unset
 * is 0 rather than null.
 */
package com.alvitor.cl.planner.allocationengine.datatype.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode(callSuper = false)
public class VolumetricModel extends BaseModel {
    private float length;
    private float breadth;
    private float height;
    private float weight;
}
