/*
 * Describes one shipment with its address, seller, ERP type, cash-on-delivery amount and cost; two
 * instances are equal when their shipmentId values match.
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
@EqualsAndHashCode(of = "shipmentId")
public class CovidEssentialShipmentModel
{
    private String shipmentId;
    private AddressModel address;
    private String sellerId;
    private String erpType;
    private Double codAmount;
    private String cost;

    public String getAddressHash()
    {
        // Joins the two address lines with no separator; it throws NullPointerException if address
        // is unset.
        return this.address.getAddress1() + this.address.getAddress2();
    }
}
