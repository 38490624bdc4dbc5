/*
 * Jackson-mapped value objects holding a map from shipment id to a time window given as start and
 * end milliseconds. Snake_case naming makes the JSON keys shipment_id_to_shorter_window,
 * start_time_in_millis and end_time_in_millis, and unknown keys are skipped rather than failing
 * deserialization.
 */
package com.alvitor.citylogistics.mobile.allocationengine;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@AllArgsConstructor
@NoArgsConstructor
@Builder
@EqualsAndHashCode
@Getter
@Setter
@ToString
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShorterTimeWindow {
    private Map<String, TimeWindow> shipmentIdToShorterWindow;

    @AllArgsConstructor
    @NoArgsConstructor
    @Builder
    @EqualsAndHashCode
    @Getter
    @Setter
    @ToString
    @JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class TimeWindow {
        /**
         * These are primitive longs, so a bound missing from the JSON stays 0, and nothing here
         * checks that start precedes end.
         */
        private long startTimeInMillis;
        private long endTimeInMillis;
    }
}
