/*
 * Request body for a shorter-window call: a hub code, an external id and a list of shipments, each
 * carrying an id, a location and attributes. Jackson maps it with snake_case property names, skips
 * unknown properties when reading and leaves out null fields when writing. Date-times travel as
 * "yyyy-MM-dd HH:mm:ss" strings. The static buildAttributes flattens one shipment's attributes,
 * plus a hub code, into a string map keyed by the names of the nested enum constants.
 */
package com.alvitor.cl.planner.allocationengine.datatype.dto.shorterWindowV3;

import static com.alvitor.cl.planner.allocationengine.datatype.dto.shorterWindowV3.ShorterWindowRequestV3.ShorterWindowShipmentAttribute.CPD;
import static com.alvitor.cl.planner.allocationengine.datatype.dto.shorterWindowV3.ShorterWindowRequestV3.ShorterWindowShipmentAttribute.EXCHANGE_TYPE;
import static com.alvitor.cl.planner.allocationengine.datatype.dto.shorterWindowV3.ShorterWindowRequestV3.ShorterWindowShipmentAttribute.HUB_COC;
import static com.alvitor.cl.planner.allocationengine.datatype.dto.shorterWindowV3.ShorterWindowRequestV3.ShorterWindowShipmentAttribute.IS_ELEVEN_ELEVEN;
import static com.alvitor.cl.planner.allocationengine.datatype.dto.shorterWindowV3.ShorterWindowRequestV3.ShorterWindowShipmentAttribute.SHIPMENT_FLOW;
import static com.alvitor.cl.planner.allocationengine.datatype.dto.shorterWindowV3.ShorterWindowRequestV3.ShorterWindowShipmentAttribute.SLOT_END_TIME;
import static com.alvitor.cl.planner.allocationengine.datatype.dto.shorterWindowV3.ShorterWindowRequestV3.ShorterWindowShipmentAttribute.SLOT_START_TIME;
import static com.fasterxml.jackson.annotation.JsonInclude.Include.NON_NULL;

import com.alvitor.cl.planner.allocationengine.datatype.util.DateTimeUtil;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;

import com.fasterxml.jackson.datatype.jsr310.deser.LocalDateTimeDeserializer;
import com.fasterxml.jackson.datatype.jsr310.ser.LocalDateTimeSerializer;

import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.FieldDefaults;

@JsonInclude(NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
@Data
@NoArgsConstructor
@AllArgsConstructor
@ToString
@Builder
@FieldDefaults(level = AccessLevel.PRIVATE)
public class ShorterWindowRequestV3 {

  /**
   * The naming strategy reads and writes this as "hub_coc".
   */
  String hubCoc;

  String externalId;

  List<ShipmentDetail> shipmentDetails;

  /**
   * Only each constant's name() is used, as a key in buildAttributes, so renaming a constant
   * changes the keys callers see.
   */
  public enum ShorterWindowShipmentAttribute {
    CPD,
    SHIPMENT_FLOW,
    EXCHANGE_TYPE,
    IS_ELEVEN_ELEVEN,
    HUB_COC,
    SLOT_START_TIME,
    SLOT_END_TIME;
  }

  @JsonInclude(NON_NULL)
  @JsonIgnoreProperties(ignoreUnknown = true)
  @JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
  @Data
  @NoArgsConstructor
  @AllArgsConstructor
  @ToString
  @Builder
  @FieldDefaults(level = AccessLevel.PRIVATE)
  public static class SlotDetails {

    /**
     * The pattern has seconds precision and no zone or offset, so the value is read as a local
     * wall-clock time.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", shape = JsonFormat.Shape.STRING)
    @JsonSerialize(using = LocalDateTimeSerializer.class)
    @JsonDeserialize(using = LocalDateTimeDeserializer.class)
    LocalDateTime startTime;

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", shape = JsonFormat.Shape.STRING)
    @JsonSerialize(using = LocalDateTimeSerializer.class)
    @JsonDeserialize(using = LocalDateTimeDeserializer.class)
    LocalDateTime endTime;
  }

  @JsonInclude(NON_NULL)
  @JsonIgnoreProperties(ignoreUnknown = true)
  @JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
  @Data
  @NoArgsConstructor
  @AllArgsConstructor
  @ToString
  @Builder
  @FieldDefaults(level = AccessLevel.PRIVATE)
  public static class ShipmentAttributes {

    /**
     * Shares the same string pattern as the slot times.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", shape = JsonFormat.Shape.STRING)
    @JsonSerialize(using = LocalDateTimeSerializer.class)
    @JsonDeserialize(using = LocalDateTimeDeserializer.class)
    LocalDateTime cpd;

    /**
     * Kept as a nullable Boolean, so an absent flag stays null instead of becoming false.
     */
    Boolean isElevenEleven;

    String shipmentFlowType;

    String exchangeType;

    /**
     * Optional: when null, buildAttributes adds no slot keys.
     */
    SlotDetails slotDetails;
  }

  @JsonInclude(NON_NULL)
  @JsonIgnoreProperties(ignoreUnknown = true)
  @JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
  @Data
  @NoArgsConstructor
  @AllArgsConstructor
  @ToString
  @Builder
  @FieldDefaults(level = AccessLevel.PRIVATE)
  public static class ShipmentDetail {

    String shipmentId;

    AddressDtoV3 location;

    ShipmentAttributes attributes;
  }

  /**
   * Always returns a new HashMap with five keys, or seven when slot details are present.
   */
  public static Map<String, String> buildAttributes(ShipmentAttributes shipmentAttributes,
      String hubCoc) {
    Map<String, String> attributeMap = new HashMap<>();
    // shipmentAttributes must be non-null, because this first getter call dereferences it.
    attributeMap.put(CPD.name(), DateTimeUtil.format(shipmentAttributes.getCpd()));
    // The exchange and flow strings are stored unchanged, so a null becomes a null value in the
    // map.
    attributeMap.put(EXCHANGE_TYPE.name(), shipmentAttributes.getExchangeType());
    attributeMap.put(SHIPMENT_FLOW.name(), shipmentAttributes.getShipmentFlowType());
    // String.valueOf turns a null flag into the text "null", and true or false into "true" or
    // "false".
    attributeMap
        .put(IS_ELEVEN_ELEVEN.name(), String.valueOf(shipmentAttributes.getIsElevenEleven()));
    // The String.valueOf(Object) overload applies, so a null hubCoc is stored as the text "null".
    attributeMap.put(HUB_COC.name(),
        String.valueOf(hubCoc));

    // Only the outer slot object is null-checked; a null start or end time inside it still reaches
    // DateTimeUtil.format.
    if (shipmentAttributes.getSlotDetails() != null) {
      attributeMap
          .put(SLOT_START_TIME.name(),
              DateTimeUtil.format(shipmentAttributes.getSlotDetails().getStartTime()));
      attributeMap
          .put(SLOT_END_TIME.name(),
              DateTimeUtil.format(shipmentAttributes.getSlotDetails().getEndTime()));
    }
    return attributeMap;
  }

}
