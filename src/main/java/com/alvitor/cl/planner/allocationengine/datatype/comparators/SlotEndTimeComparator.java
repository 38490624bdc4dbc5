/*
 * Orders sequencing destinations by the SLOT_END_TIME entry in each destination's attribute map,
 * so sorting a list with it puts the earliest-ending slot first. It reads no other field and holds
 * no state, so one instance can be reused across sorts.
 */
package com.alvitor.cl.planner.allocationengine.datatype.comparators;

import com.alvitor.cl.planner.allocationengine.datatype.dto.SequencingRequest;
import com.alvitor.cl.planner.allocationengine.datatype.dto.shorterWindowV3.ShorterWindowRequestV3;
import com.alvitor.cl.planner.allocationengine.datatype.util.DateTimeUtil;

import java.util.Comparator;
import java.util.Map;

/**
 * A comparator used to compare slot end time (the later time of the slot 9 - 9.15, is end time 9.15) of two destinations.
 */
public class SlotEndTimeComparator implements Comparator<SequencingRequest.Destination> {
    
    @Override
    public int compare(SequencingRequest.Destination destination1, SequencingRequest.Destination destination2) {
        Map<String, String> attributes1 = destination1.getAttributes();
        String slotEndTime1 = attributes1.get(ShorterWindowRequestV3.ShorterWindowShipmentAttribute.SLOT_END_TIME.name());
        String slotEndTime2 = destination2.getAttributes().get(ShorterWindowRequestV3.ShorterWindowShipmentAttribute.SLOT_END_TIME.name());
        // Both raw strings pass through DateTimeUtil.format and the comparison runs on its results
        // rather than the raw text; a missing attribute reaches format as null.
        return DateTimeUtil.format(slotEndTime1).compareTo(DateTimeUtil.format(slotEndTime2));
    }
}
