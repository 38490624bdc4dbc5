/*
 * Checks that ShorterWindowHelper turns the optimizer's clusters into a map from shipment id to
 * time window. Everything is measured from the fixed instant NOW, so each expected millisecond
 * value can be worked out by hand. The helpers slot and at build slot JSON and expected epoch
 * milliseconds from minute offsets off NOW, and both go through DateTimeUtil. The single test
 * reads clusters from JSON with Jackson and runs computeTimeWindows. It then checks each
 * shipment's window, a cluster without arrival data, and a response without clusters.
 */
package helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.alvitor.cl.planner.allocationengine.datatype.dto.ShorterWindowResponseV2;
import com.alvitor.cl.planner.allocationengine.datatype.dto.TimeWindow;
import com.alvitor.cl.planner.allocationengine.datatype.util.DateTimeUtil;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.junit.Test;

public class ShorterWindowHelperTest {
  private static final LocalDateTime NOW = LocalDateTime.of(2024, 6, 3, 10, 0);

  /**
   * Builds a slot_details object from NOW plus the given minutes; for example, slot(60, 120) runs
   * from 11:00 to 12:00 on the test day.
   */
  private static String slot(int fromMinutes, int toMinutes) {
    return "{\"start_time\":\"" + DateTimeUtil.format(NOW.plusMinutes(fromMinutes)) + "\",\"end_time\":\"" + DateTimeUtil.format(NOW.plusMinutes(toMinutes)) + "\"}";
  }

  /**
   * Epoch milliseconds of NOW plus the minutes, compared with getTime() of the returned windows.
   */
  private static long at(int minutes) {
    return Date.from(DateTimeUtil.getInstant(NOW.plusMinutes(minutes))).getTime();
  }

  @Test
  public void windowAroundArrivalIsCutToEachShipmentsSlot() throws Exception {
    // Read as getShipmentSlots reads the clusters that JavaScript passes.
    String json = "[{\"cluster_id\":\"c1\",\"estimated_arrival_time\":3600,\"service_window\":{\"start\":900,\"end\":900},\"shipments\":["
        + "{\"shipment_id\":\"A\",\"sequence_number\":1},"
        + "{\"shipment_id\":\"B\",\"sequence_number\":2,\"slot_details\":" + slot(60, 120) + "},"
        + "{\"shipment_id\":\"C\",\"sequence_number\":3,\"slot_details\":" + slot(180, 240) + "}]},"
        + "{\"cluster_id\":\"c2\",\"shipments\":[{\"shipment_id\":\"D\"}]}]";
    // The anonymous TypeReference keeps the element type, so Jackson builds Cluster objects rather
    // than maps.
    List<ShorterWindowResponseV2.Cluster> clusters = new ObjectMapper().readValue(json, new TypeReference<List<ShorterWindowResponseV2.Cluster>>() {});
    Date now = Date.from(DateTimeUtil.getInstant(NOW));

    Map<String, TimeWindow> windows = new ShorterWindowHelper().computeTimeWindows(ShorterWindowResponseV2.builder().clusters(clusters).build(), now);

    // Read as seconds after now, an arrival of 3600 and a service window of 900 on each side give
    // 60 ± 15 minutes, so A, which has no slot, expects 45 to 75.
    assertEquals(at(45), windows.get("A").getStart().getTime());
    assertEquals(at(75), windows.get("A").getEnd().getTime());
    // B's slot, 60 to 120, overlaps 45 to 75 only from 60 to 75.
    assertEquals(at(60), windows.get("B").getStart().getTime());
    assertEquals(at(75), windows.get("B").getEnd().getTime());
    // C's slot, 180 to 240, misses 45 to 75 entirely, and the expected window is the slot itself.
    assertEquals(at(180), windows.get("C").getStart().getTime());
    assertEquals(at(240), windows.get("C").getEnd().getTime());
    // D's cluster has no arrival time or service window, and D is expected to get no entry.
    assertFalse(windows.containsKey("D"));
    // A response with no clusters is expected to give null, not an empty map.
    assertNull(new ShorterWindowHelper().computeTimeWindows(new ShorterWindowResponseV2(), now));
  }
}
