/*
 * Holds one postal address for an account, with its coordinates, their precision and a confidence
 * level, and joins the text parts into one line; unknown JSON fields are skipped when reading it.
 */
package com.alvitor.cl.planner.allocationengine.datatype.model;

import com.alvitor.cl.planner.allocationengine.datatype.enums.LocationConfidence;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import org.apache.commons.lang.StringUtils;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode(callSuper = false)
@JsonIgnoreProperties(ignoreUnknown = true)
public class AddressModel extends BaseModel
{
    private String addressId;
    private String accountId;
    private String address1;
    private String address2;
    private String city;
    private String state;
    private String postalCode;
    private Double latitude;
    private Double longitude;
    private Double precision;
    private LocationConfidence locationConfidence;

    public String getAddress()
    {
        // Null parts print as "null", and state is added only when non-empty, so "1 Main", "Apt
        // 4", "Town", "ST", "12345" gives "1 Main, Apt 4, Town, ST,12345".
        return getAddress1() + ", " + getAddress2() + ", " + getCity() + ", " + (StringUtils.isNotEmpty(getState()) ? getState() + "," : "") + getPostalCode();
    }

}
