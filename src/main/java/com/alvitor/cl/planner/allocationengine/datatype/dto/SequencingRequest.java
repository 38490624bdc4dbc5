/*
 * Carries a sequencing job as JSON: one source with its time window, plus a list of destinations,
 * each with a location, free-form string attributes and its own times. Jackson builds the objects
 * through the no-argument constructors and setters. The Lombok builders need the all-argument
 * constructors, so both constructors must stay. Every timestamp uses one text format with named
 * Jackson serializers.
 */
package com.alvitor.cl.planner.allocationengine.datatype.dto;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;

import com.fasterxml.jackson.datatype.jsr310.ser.LocalDateTimeSerializer;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

/**
 * Null fields are left out of the output and unknown JSON properties are skipped; these settings
 * cover only this class, not Destination or Source.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class SequencingRequest {
  String requestId;
  String externalId;
  String hubCode;
  Source source;
  List<Destination> destinations;

  @Builder
  @Getter
  @Setter
  @ToString
  @NoArgsConstructor
  @AllArgsConstructor
  public static class Destination {
    String id;
    Location location;
    Map<String, String> attributes;

    /**
     * Times are plain text in the form yyyy-MM-dd HH:mm:ss, with no zone or fractional seconds.
     * Naming the serializer and deserializer here lets the field be read and written without
     * relying on a date module registered on the mapper.
     */
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss", shape = JsonFormat.Shape.STRING)  @JsonSerialize(using = LocalDateTimeSerializer.class) @JsonDeserialize(using = com.fasterxml.jackson.datatype.jsr310.deser.LocalDateTimeDeserializer.class)
    LocalDateTime startTime;
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss", shape = JsonFormat.Shape.STRING)  @JsonSerialize(using = LocalDateTimeSerializer.class) @JsonDeserialize(using = com.fasterxml.jackson.datatype.jsr310.deser.LocalDateTimeDeserializer.class)
    LocalDateTime endTime;

    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss", shape = JsonFormat.Shape.STRING)  @JsonSerialize(using = LocalDateTimeSerializer.class) @JsonDeserialize(using = com.fasterxml.jackson.datatype.jsr310.deser.LocalDateTimeDeserializer.class)
    LocalDateTime arrivalTime;

  }

  @Builder
  @Getter
  @Setter
  @ToString
  @NoArgsConstructor
  @AllArgsConstructor
  public static class Source {
    Location location;
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss", shape = JsonFormat.Shape.STRING)  @JsonSerialize(using = LocalDateTimeSerializer.class) @JsonDeserialize(using = com.fasterxml.jackson.datatype.jsr310.deser.LocalDateTimeDeserializer.class)
    LocalDateTime startTime;
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss", shape = JsonFormat.Shape.STRING)  @JsonSerialize(using = LocalDateTimeSerializer.class) @JsonDeserialize(using = com.fasterxml.jackson.datatype.jsr310.deser.LocalDateTimeDeserializer.class)
    LocalDateTime endTime;
  }

  /**
   * Only this type maps its properties to snake_case, so postalCode appears as postal_code and
   * addressId as address_id, while the enclosing types keep their Java names.
   */
  @Builder
  @Getter
  @Setter
  @ToString
  @NoArgsConstructor
  @AllArgsConstructor
  @JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonIgnoreProperties(ignoreUnknown = true)
  public static class Location {
    private String addressId;
    private String accountId;
    @Deprecated
    private String address1;
    @Deprecated
    private String address2;
    private String city;
    private String state;
    private String postalCode;
    /**
     * Boxed Doubles let a missing coordinate stay null, so NON_NULL drops it from output instead
     * of writing 0.0.
     */
    private Double latitude;
    private Double longitude;
    private Double precision;
  }
}
