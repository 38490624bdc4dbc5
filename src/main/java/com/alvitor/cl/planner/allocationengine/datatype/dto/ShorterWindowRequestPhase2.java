/*
 * Carries a hub code, an external id and a list of shipment details as a JSON body with snake_case
 * property names, leaving out null fields when written. Each shipment detail holds an id, a
 * location, a cpd timestamp, an eleven-eleven flag, a flow type and an exchange type. The static
 * helper flattens one shipment plus a hub code into a string map whose keys are the names of the
 * attribute enum constants.
 */
package com.alvitor.cl.planner.allocationengine.datatype.dto;

import com.alvitor.cl.planner.allocationengine.datatype.util.DateTimeUtil;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;

import com.fasterxml.jackson.datatype.jsr310.ser.LocalDateTimeSerializer;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Builder
@AllArgsConstructor
@Data
@NoArgsConstructor
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class ShorterWindowRequestPhase2 {
    private String hubCoc;
    private String externalId;
    private List<ShipmentDetail> shipmentDetails;

    /**
     * Builds a new map on every call. Exchange type and flow are stored as-is, so they may be null
     * values. The flag and hub code go through String.valueOf, so a null there is stored as the
     * text "null".
     */
    public static Map<String, String> buildAttributes(ShipmentDetail shipmentDetail, String hubCoc) {
        Map<String, String> attrs = new HashMap<>();
        attrs.put(ShorterWindowShipmentAttribute.CPD.name(), DateTimeUtil.format(shipmentDetail.getCpd()));
        attrs.put(ShorterWindowShipmentAttribute.EXCHANGE_TYPE.name(), shipmentDetail.getExchangeType());
        attrs.put(ShorterWindowShipmentAttribute.SHIPMENT_FLOW.name(), shipmentDetail.getShipmentFlowType());
        attrs.put(ShorterWindowShipmentAttribute.IS_ELEVEN_ELEVEN.name(), String.valueOf(shipmentDetail.getIsElevenEleven()));
        attrs.put(ShorterWindowShipmentAttribute.HUB_COC.name(), String.valueOf(hubCoc));
        return attrs;
    }

    /**
     * The constant names themselves are the map keys, so renaming a constant changes the key that
     * callers see.
     */
    public enum ShorterWindowShipmentAttribute {
        CPD, SHIPMENT_FLOW, EXCHANGE_TYPE, IS_ELEVEN_ELEVEN, HUB_COC
    }

    @Builder
    @AllArgsConstructor
    @Data
    @NoArgsConstructor
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
    public static class ShipmentDetail{
        private String shipmentId;
        private AddressDto location;
        /**
         * The pattern is applied by both the serializer and the deserializer, so the JSON carries
         * cpd as text with a space between date and time and whole seconds.
         */
        @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss")
        @JsonSerialize(using = LocalDateTimeSerializer.class)
        @JsonDeserialize(using = com.fasterxml.jackson.datatype.jsr310.deser.LocalDateTimeDeserializer.class)
        private LocalDateTime cpd;
        /**
         * A wrapper type, so an absent flag stays null and is left out of the JSON.
         */
        private Boolean isElevenEleven;
        private String shipmentFlowType;
        private String exchangeType;
    }
}
