/*
 * Tests AllocationEngineClient against a fresh StubServer for each test, loaded from
 * examples/stubserver and stopped afterwards. The tests cover plan reads, the mapping of error
 * answers to AllocationEngineException, the v2 job lifecycle including an empty 204 answer, and v3
 * result ordering. A test can change what the server answers, either with server.route or by
 * sending a PUT with a body to a path.
 */
package com.alvitor.cl.planner.allocationengine.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.alvitor.cl.planner.allocationengine.datatype.dto.ShipmentAssetAllocationDto;
import com.alvitor.cl.planner.allocationengine.datatype.dto.ShorterWindowAsyncResponseV2;
import com.alvitor.cl.planner.allocationengine.datatype.dto.ShorterWindowRequestPhase2;
import com.alvitor.cl.planner.allocationengine.datatype.dto.shorterWindowV3.ShorterWindowRequestV3;
import com.alvitor.cl.planner.allocationengine.datatype.enums.ResourceType;
import com.alvitor.cl.planner.allocationengine.datatype.error.AllocationEngineException;
import com.alvitor.stubserver.StubServer;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.http.HttpStatus;

public class AllocationEngineClientTest {
  private StubServer server;
  private AllocationEngineClient client;

  @Before
  public void start() throws Exception {
    // Port 0 asks for any free port. The @After method stops the server, so no server outlives its
    // test.
    server = StubServer.start(0).load(Paths.get("examples/stubserver"));
    URI url = URI.create(server.url());
    // The client takes host and port as separate strings.
    client = new AllocationEngineClient(url.getHost(), String.valueOf(url.getPort()));
  }

  @After
  public void stop() {
    server.stop();
  }

  @Test
  public void planConsumeCallsReadThePlanAndAFailureAnswerThrows() throws Exception {
    // getResponseData unwraps the allocation from the response envelope.
    ShipmentAssetAllocationDto allocated = client.allocateAssetForShipment("r1", "HUB-BLR-1", "CL", "SH-1").getResponseData();
    assertEquals(ResourceType.TWO_WHEELER, allocated.getAssetType());
    // Asks for two shipments at once; the values checked below come from the loaded data.
    List<ShipmentAssetAllocationDto> assets = client.getAllocatedAssetForShipments("r2", "HUB-BLR-1", "CL", List.of("SH-1", "SH-3"), "MORNING").getResponseData();
    assertEquals("ALLOCATED", assets.get(0).getStatus());
    assertEquals("KA01-2222", assets.get(1).getAssetCode());
    assertEquals("BEAT-A", client.getBeatsForShift("r3", "CL", "HUB-BLR-1", "MORNING", List.of(ResourceType.TWO_WHEELER)).get(0).getBeatName());
    assertEquals(2, client.getShipmentsForBeat("r4", "CL", "HUB-BLR-1", "MORNING", "BEAT-A").getResponseData().size());

    // SH-404 gets an error answer. The client turns it into an exception carrying Spring's
    // HttpStatus, here NOT_FOUND, and the reason string SHIPMENT_NOT_FOUND.
    AllocationEngineException e = assertThrows(AllocationEngineException.class, () -> client.allocateAssetForShipment("r5", "HUB-BLR-1", "CL", "SH-404"));
    assertEquals(HttpStatus.NOT_FOUND, e.getHttpStatus());
    assertEquals("SHIPMENT_NOT_FOUND", e.getReason());
  }

  @Test
  public void v2JobIsFetchedByItsRequestId() throws Exception {
    ShorterWindowRequestPhase2 request = ShorterWindowRequestPhase2.builder().externalId("RS-1").build();
    // Submitting answers with the request id the caller gave, job-1.
    assertEquals("job-1", client.submitShorterWindowComputationJob("job-1", "CL", request).getRequestId());
    assertEquals("RS-1", client.getShorterWindowComputationResult("HUB-BLR-1", "job-1", "CL", null).getExternalId());
    // An id that was never submitted, job-9, gives a JOB_NOT_FOUND error.
    AllocationEngineException e = assertThrows(AllocationEngineException.class, () -> client.getShorterWindowComputationResult("HUB-BLR-1", "job-9", "CL", null));
    assertEquals("JOB_NOT_FOUND", e.getReason());
    // Makes the server answer this job's path with 204 and an empty body. The client then returns
    // null instead of throwing.
    server.route("GET", "/allocation-engine/planner/compute-window/v2/job-3", r -> new StubServer.Response(204, ""));
    assertNull(client.getShorterWindowComputationResult("HUB-BLR-1", "job-3", "CL", null));
  }

  @Test
  public void v3JobResultComesBackSorted() throws Exception {
    client.submitShorterWindowJob("job-2", "CL", ShorterWindowRequestV3.builder().externalId("RS-2").build());
    // c2 (1800) comes before c1 (900) in the body, and only c1 has a service window, from 300 to
    // 600.
    String result = "{\"status\":\"COMPLETED\",\"response\":{\"clusters\":[{\"cluster_id\":\"c2\",\"estimated_arrival_time\":1800},"
        + "{\"cluster_id\":\"c1\",\"estimated_arrival_time\":900,\"service_window\":{\"start\":300,\"end\":600}}]}}";
    // The PUT to the job's v3 path sets the body that the following GET returns.
    HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(server.url() + "/allocation-engine/planner/compute-window/v3/job-2"))
        .PUT(HttpRequest.BodyPublishers.ofString(result)).build(), HttpResponse.BodyHandlers.discarding());

    // Ordering by estimated_arrival_time puts c1 (900) ahead of c2 (1800).
    ShorterWindowAsyncResponseV2 job = client.getShorterWindowComputationResultV3("HUB-BLR-1", "job-2", "CL", "estimated_arrival_time");
    assertEquals("COMPLETED", job.getStatus());
    assertEquals("c1", job.getResponse().getClusters().get(0).getClusterId());
    // The window end of 600 is read as seconds: 600 s is 10 minutes.
    assertEquals(Duration.ofMinutes(10), job.getResponse().getClusters().get(0).getServiceWindow().getEnd());
    // job-1 was submitted only as a v2 job, so its v3 result cannot be read.
    assertThrows(AllocationEngineException.class, () -> client.getShorterWindowComputationResultV3("HUB-BLR-1", "job-1", "CL", null));
  }
}
