package helpers;

import com.alvitor.cl.planner.allocationengine.datatype.dto.ShorterWindowResponse;
import com.alvitor.cl.planner.allocationengine.datatype.dto.ShorterWindowResponseV2;
import com.alvitor.cl.planner.allocationengine.datatype.dto.TimeWindow;
import com.alvitor.cl.planner.allocationengine.datatype.dto.shorterWindowV3.ShorterWindowRequestV3;
import com.alvitor.cl.planner.allocationengine.datatype.util.DateTimeUtil;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Turns the allocation engine's clusters into a delivery window per shipment.
 */
public class ShorterWindowHelper {

    /**
     * A cluster is reached at now + its estimated arrival time; its window opens serviceWindow.start
     * before that and closes serviceWindow.end after it. Each shipment of the cluster gets that
     * window cut to its slot (slot_details), or its slot alone when the two do not overlap.
     * Clusters without an arrival time are skipped. Returns null when there are no clusters.
     */
    public Map<String, TimeWindow> computeTimeWindows(ShorterWindowResponseV2 response, Date now) {
        if (response == null || response.getClusters() == null || response.getClusters().isEmpty()) return null;
        Map<String, TimeWindow> windows = new LinkedHashMap<>();
        LocalDateTime from = DateTimeUtil.from(now);
        for (ShorterWindowResponseV2.Cluster cluster : response.getClusters()) {
            if (cluster.getEstimatedArrivalTime() == null || cluster.getShipments() == null) continue;
            LocalDateTime arrival = from.plus(cluster.getEstimatedArrivalTime());
            ShorterWindowResponse.WindowBuffer buffer = cluster.getServiceWindow();
            LocalDateTime start = arrival.minus(buffer == null || buffer.getStart() == null ? Duration.ZERO : buffer.getStart());
            LocalDateTime end = arrival.plus(buffer == null || buffer.getEnd() == null ? Duration.ZERO : buffer.getEnd());
            for (ShorterWindowResponseV2.ShipmentAttribute shipment : cluster.getShipments()) {
                LocalDateTime shipmentStart = start, shipmentEnd = end;
                ShorterWindowRequestV3.SlotDetails slot = shipment.getSlotDetails();
                if (slot != null && slot.getStartTime() != null && slot.getEndTime() != null) {
                    shipmentStart = DateTimeUtil.max(start, slot.getStartTime());
                    shipmentEnd = DateTimeUtil.min(end, slot.getEndTime());
                    if (shipmentStart.isAfter(shipmentEnd)) {
                        shipmentStart = slot.getStartTime();
                        shipmentEnd = slot.getEndTime();
                    }
                }
                windows.put(shipment.getShipmentId(), new TimeWindow(toDate(shipmentStart), toDate(shipmentEnd)));
            }
        }
        return windows;
    }

    private static Date toDate(LocalDateTime time) {
        return Date.from(DateTimeUtil.getInstant(time));
    }
}
