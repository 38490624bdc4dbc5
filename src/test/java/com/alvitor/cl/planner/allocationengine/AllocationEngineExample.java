/*
 * Makes each AllocationEngineClient call once against a local StubServer fed from
 * examples/stubserver and prints each answer. The calls cover asset allocation, beats and
 * shipments, and submit-then-fetch for a v2 and a v3 shorter-window job. It ends by printing the
 * status, reason and description of the AllocationEngineException raised for an unknown shipment,
 * then stops the server.
 */
package com.alvitor.cl.planner.allocationengine;

import com.alvitor.cl.planner.allocationengine.client.AllocationEngineClient;
import com.alvitor.cl.planner.allocationengine.datatype.dto.ShorterWindowRequestPhase2;
import com.alvitor.cl.planner.allocationengine.datatype.dto.shorterWindowV3.ShorterWindowRequestV3;
import com.alvitor.cl.planner.allocationengine.datatype.enums.ResourceType;
import com.alvitor.cl.planner.allocationengine.datatype.error.AllocationEngineException;
import com.alvitor.stubserver.StubServer;

import java.net.URI;
import java.time.LocalDateTime;
import java.util.List;

/** README example: the allocation-engine client's calls against the stand-in server, answers printed. */
public class AllocationEngineExample {
    public static void main(String[] args) throws Exception {
        System.setProperty("alvitor.stub.data", "examples/stubserver");
        // Port 0 asks for any free port. The address actually chosen is published through the
        // property read below.
        StubServer server = StubServer.start(0);
        System.setProperty("alvitor.allocation.url", server.url());

        // The fallback address is used only when the property is missing, and it was set just
        // above.
        URI engine = URI.create(System.getProperty("alvitor.allocation.url", "http://127.0.0.1:18080"));
        // The client takes host and port as separate strings, so the URI is split into them.
        AllocationEngineClient client = new AllocationEngineClient(engine.getHost(), String.valueOf(engine.getPort()));
        System.out.println(client.allocateAssetForShipment("req-1", "HUB-BLR-1", "CL", "SH-1"));
        System.out.println(client.getAllocatedAssetForShipments("req-2", "HUB-BLR-1", "CL", List.of("SH-1", "SH-3"), "MORNING"));
        System.out.println(client.getBeatsForShift("req-3", "CL", "HUB-BLR-1", "MORNING", List.of(ResourceType.TWO_WHEELER)));
        System.out.println(client.getShipmentsForBeat("req-4", "CL", "HUB-BLR-1", "MORNING", "BEAT-B"));
        ShorterWindowRequestPhase2 v2 = ShorterWindowRequestPhase2.builder().hubCoc("HUB-BLR-1").externalId("RS-1")
                .shipmentDetails(List.of(ShorterWindowRequestPhase2.ShipmentDetail.builder().shipmentId("SH-1").cpd(LocalDateTime.now()).build())).build();
        System.out.println(client.submitShorterWindowComputationJob("job-1", "CL", v2));
        // The v2 result is fetched under the same id, job-1, that the job was submitted with.
        System.out.println(client.getShorterWindowComputationResult("HUB-BLR-1", "job-1", "CL", null));
        ShorterWindowRequestV3 v3 = ShorterWindowRequestV3.builder().hubCoc("HUB-BLR-1").externalId("RS-2")
                .shipmentDetails(List.of(ShorterWindowRequestV3.ShipmentDetail.builder().shipmentId("SH-2").build())).build();
        System.out.println(client.submitShorterWindowJob("job-2", "CL", v3));
        // Asks for the v3 result ordered by estimated_arrival_time, the ordering the client test
        // checks.
        System.out.println(client.getShorterWindowComputationResultV3("HUB-BLR-1", "job-2", "CL", "estimated_arrival_time"));
        try {
            // The data has no allocation for SH-404, so this call throws instead of returning.
            client.allocateAssetForShipment("req-5", "HUB-BLR-1", "CL", "SH-404");
        } catch (AllocationEngineException e) {
            System.out.println(e.getHttpStatus() + " " + e.getReason() + ": " + e.getDescription());
        }
        server.stop();
    }
}
