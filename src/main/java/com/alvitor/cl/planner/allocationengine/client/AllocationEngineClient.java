/*
 * HTTP client for the allocation engine service, built on Jersey. Each public method fills a
 * header map with client and request ids plus, depending on the call, facility and shift ids. It
 * then builds a URL from the base address set in the constructor and hands off to
 * callReturnableApi. That method runs the request through call, turns non-success answers into
 * AllocationEngineException and decodes the JSON body into the requested generic type. Some
 * methods return the whole SuccessResponse wrapper while others unwrap its responseData; in both
 * cases a 204 answer comes back as null.
 */
package com.alvitor.cl.planner.allocationengine.client;

import com.alvitor.cl.planner.allocationengine.datatype.dto.BeatDto;
import com.alvitor.cl.planner.allocationengine.datatype.dto.FailureResponse;
import com.alvitor.cl.planner.allocationengine.datatype.dto.ShipmentAssetAllocationDto;
import com.alvitor.cl.planner.allocationengine.datatype.dto.ShorterWindowAsyncResponse;
import com.alvitor.cl.planner.allocationengine.datatype.dto.ShorterWindowAsyncResponseV2;
import com.alvitor.cl.planner.allocationengine.datatype.dto.ShorterWindowRequestPhase2;
import com.alvitor.cl.planner.allocationengine.datatype.dto.SuccessResponse;
import com.alvitor.cl.planner.allocationengine.datatype.dto.shorterWindowV3.ShorterWindowRequestV3;
import com.alvitor.cl.planner.allocationengine.datatype.enums.ResourceType;
import com.alvitor.cl.planner.allocationengine.datatype.error.AllocationEngineException;
import com.alvitor.cl.planner.allocationengine.datatype.error.ErrorStatus;
import com.alvitor.cl.planner.allocationengine.datatype.util.CommonUtil;
import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.GenericType;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.config.DefaultClientConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.UriBuilder;

import org.springframework.http.HttpStatus;

public class AllocationEngineClient {
    private static final String COMPUTE_SHORTER_WINDOW_V3 = "/allocation-engine/planner/compute-window/v3";
    private static final String allocateAssetForShipment = "/allocation-engine/plan-consume/allocate-asset-for-shipment/";
    private static final String computeShorterWindowV2 = "/allocation-engine/planner/compute-window/v2";
    private static final String getAllocatedAssetForShipments = "/allocation-engine/plan-consume/get-asset-for-shipments/";
    private static final String getBeatsForShift = "/allocation-engine/plan-consume/get-beats";
    private static final String getShipmentsForBeat = "/allocation-engine/plan-consume/get-shipments-for-beat/";
    /**
     * Default connect timeout in milliseconds, used by the two-argument constructor and whenever a
     * null connect timeout is given.
     */
    private static final Integer CONNECT_TIME_OUT = 60000;
    /**
     * Jersey client built once per instance and reused for every request.
     */
    private Client client;
    private String url;

    /**
     * Uses only the default connect timeout and leaves the read timeout at Jersey's default.
     */
    public AllocationEngineClient(String host, String port) {
        this.client = this.createClient();
        this.url = this.getUrl(host, port);
    }

    /**
     * Either timeout may be null: a null connect timeout falls back to 60000 ms, and a null read
     * timeout is not set at all.
     */
    public AllocationEngineClient(String host, String port, Integer connectTimeOut, Integer readTimeOut) {
        this.client = this.createClient(connectTimeOut, readTimeOut);
        this.url = this.getUrl(host, port);
    }

    /**
     * Sends one request and returns Jersey's raw response without checking its status; the caller
     * must close it.
     */
    private ClientResponse call(String url, String method, Object requestObject, Map<String, Object> headers) {
        ClientResponse response = null;

        WebResource resource = this.client.resource(url);
        // Every request both sends and accepts JSON; requestObject is serialized by Jersey as the
        // body.
        WebResource.Builder builder = resource.accept(new MediaType[]{MediaType.APPLICATION_JSON_TYPE}).type(MediaType.APPLICATION_JSON_TYPE);

        // Headers are optional; each entry becomes one request header with its value as given.
        if (headers != null) {
            Iterator headerIterator = headers.entrySet().iterator();

            while(headerIterator.hasNext()) {
                Map.Entry headerEntry = (Map.Entry)headerIterator.next();
                builder.header((String)headerEntry.getKey(), headerEntry.getValue());
            }
        }

        long initTime = System.currentTimeMillis();

        // Only the exact strings POST and PUT select those verbs; any other method string, such as
        // DELETE, is sent as GET with no body.
        if (method.equals("POST")) {
            response = (ClientResponse)builder.post(ClientResponse.class, requestObject);
        } else if (method.equals("PUT")) {
            response = (ClientResponse)builder.put(ClientResponse.class, requestObject);
        } else {
            response = builder.get(ClientResponse.class);
        }

        long finalTime = System.currentTimeMillis();

        return (ClientResponse)response;
    }

    /** The answer's responseData, or null for a 204 answer, which carries none. */
    private static Object responseData(SuccessResponse response) {
        return response == null ? null : response.getResponseData();
    }

    /**
     * Runs call and maps the outcome: a null response throws EMPTY_RESPONSE, and a failed answer
     * throws an AllocationEngineException carrying the decoded FailureResponse. A 204 yields null,
     * and any other success is decoded into responseType.
     */
    private <Response, Request> Response callReturnableApi(String url, String method, Request request, GenericType<Response> responseType, Map<String, Object> headers) throws AllocationEngineException {
        ClientResponse response = null;

        Object result;
        try {
            response = this.call(url, method, request, headers);
            if(response == null) {
                throw new AllocationEngineException(ErrorStatus.EMPTY_RESPONSE);
            }

            // a 204 response carries no entity and is answered with null below
            if((!response.hasEntity() && response.getStatus() != 204) || !HttpStatus.valueOf(response.getStatus()).is2xxSuccessful()) {
                FailureResponse failureResponse1 = (FailureResponse)response.getEntity(FailureResponse.class);
                AllocationEngineException allocationEngineException = new AllocationEngineException(failureResponse1);
                throw allocationEngineException;
            }

            if(response.getStatus() != 204) {
                result = response.getEntity(responseType);
                return (Response) result;
            }

            result = null;
        } catch (AllocationEngineException e) {
            throw e;
        } catch (Exception e) {
            throw new AllocationEngineException(ErrorStatus.UNKNOWN_ERROR);
        } finally {
            if(response != null) {
                response.close();
            }

        }

        // Reached only for a 204 answer.
        return (Response) result;
    }

    /**
     * Default client: connect timeout of 60000 ms and no read timeout property, so reads use
     * Jersey's default.
     */
    private Client createClient() {
        DefaultClientConfig config = new DefaultClientConfig();
        config.getProperties().put("com.sun.jersey.client.property.connectTimeout", CONNECT_TIME_OUT);
        return Client.create(config);
    }

    private Client createClient(Integer connectTimeOut, Integer readTimeOut) {
        DefaultClientConfig config = new DefaultClientConfig();
        config.getProperties().put("com.sun.jersey.client.property.connectTimeout", connectTimeOut == null?CONNECT_TIME_OUT:connectTimeOut);
        if(readTimeOut != null) {
            config.getProperties().put("com.sun.jersey.client.property.readTimeout", readTimeOut);
        }

        return Client.create(config);
    }

    private String getSWUrl(String apiUrl, String requestId) {
        return this.url.concat((String)apiUrl).concat("/").concat(requestId);
    }

    private String getUrl(String host, String port) {
        return "http://".concat(host).concat(":").concat(port);
    }

    /**
     * PUT with no body; the shipment id becomes the last path segment, and the full
     * SuccessResponse is returned rather than its data.
     */
    public SuccessResponse<ShipmentAssetAllocationDto> allocateAssetForShipment(String requestId, String facilityId, String clientId, String shipmentId) throws AllocationEngineException {
        GenericType<SuccessResponse<ShipmentAssetAllocationDto>> responseType = new GenericType<SuccessResponse<ShipmentAssetAllocationDto>>() {};
        Map<String, Object> headers = new HashMap();
        headers.put("X-CLIENT-ID", clientId);
        headers.put("X-FACILITY-ID", facilityId);
        headers.put("X-REQUEST-ID", requestId);
        String apiUrl = this.url.concat("/allocation-engine/plan-consume/allocate-asset-for-shipment/").concat(shipmentId);
        return (SuccessResponse)this.callReturnableApi(apiUrl, "PUT", null, responseType, headers);
    }

    /**
     * GET where the shipment ids are turned into one path segment by
     * CommonUtil.convertObjectArrayToString, passing a comma as separator; shipmentIds must be
     * non-null.
     */
    public SuccessResponse<List<ShipmentAssetAllocationDto>> getAllocatedAssetForShipments(String requestId, String facilityId, String clientId, List<String> shipmentIds, String shiftCode) throws AllocationEngineException {
        GenericType<SuccessResponse<List<ShipmentAssetAllocationDto>>> responseType = new GenericType<SuccessResponse<List<ShipmentAssetAllocationDto>>>() {};
        Map<String, Object> headers = new HashMap();
        headers.put("X-CLIENT-ID", clientId);
        headers.put("X-FACILITY-ID", facilityId);
        headers.put("X-REQUEST-ID", requestId);
        headers.put("X-SHIFT-CODE", shiftCode);
        String apiUrl = this.url.concat("/allocation-engine/plan-consume/get-asset-for-shipments/").concat(CommonUtil.convertObjectArrayToString(shipmentIds.toArray(), ","));
        return (SuccessResponse)this.callReturnableApi(apiUrl, "GET", null, responseType, headers);
    }

    /**
     * Returns the beat list directly, unwrapped from its SuccessResponse.
     */
    public List<BeatDto> getBeatsForShift(String requestId, String clientId, String facilityId, String shiftCode, List<ResourceType> resourceTypes) throws AllocationEngineException {
        GenericType<SuccessResponse<List<BeatDto>>> responseType = new GenericType<SuccessResponse<List<BeatDto>>>() {};
        Map headers = new HashMap();
        headers.put("X-CLIENT-ID", clientId);
        headers.put("X-REQUEST-ID", requestId);
        headers.put("X-FACILITY-ID", facilityId);
        headers.put("X-SHIFT-CODE", shiftCode);
        UriBuilder builder = UriBuilder.fromUri(this.url.concat("/allocation-engine/plan-consume/get-beats"));

        ResourceType resourceType;
        // The loop's update clause appends each resource type as a repeated asset query parameter
        // after reading it. Types whose string forms are A and B give ?asset=A&asset=B, and an
        // empty list adds no query.
        for(Iterator resourceTypeIterator = resourceTypes.iterator(); resourceTypeIterator.hasNext(); builder = builder.queryParam("asset", new Object[]{resourceType})) {
            resourceType = (ResourceType)resourceTypeIterator.next();
        }

        // Unwraps responseData. A 204 makes callReturnableApi return null, and this method then
        // returns null.
        return (List)responseData((SuccessResponse)this.callReturnableApi(builder.build().toString(), "GET", null, responseType, headers));
    }

    /**
     * GET with requestBeatType as the last path segment; returns the whole SuccessResponse
     * wrapper.
     */
    public SuccessResponse<List<ShipmentAssetAllocationDto>> getShipmentsForBeat(String requestId, String clientId, String facilityId, String shiftCode, String requestBeatType) throws AllocationEngineException {
        GenericType<SuccessResponse<List<ShipmentAssetAllocationDto>>> responseType = new GenericType<SuccessResponse<List<ShipmentAssetAllocationDto>>>() {};
        Map<String, Object> headers = new HashMap();
        headers.put("X-CLIENT-ID", clientId);
        headers.put("X-FACILITY-ID", facilityId);
        headers.put("X-REQUEST-ID", requestId);
        headers.put("X-SHIFT-CODE", shiftCode);
        String apiUrl = this.url.concat("/allocation-engine/plan-consume/get-shipments-for-beat/").concat(requestBeatType);
        return (SuccessResponse)this.callReturnableApi(apiUrl, "GET", null, responseType, headers);
    }

    /**
     * Fetches the job submitted under requestId (the final path segment, as getSWUrl takes it);
     * sortBy, when given, goes in the sort_by query parameter.
     */
    public ShorterWindowAsyncResponse getShorterWindowComputationResult(String facilityId, String requestId, String clientId, String sortBy) throws AllocationEngineException {
        GenericType<SuccessResponse<ShorterWindowAsyncResponse>> responseType = new GenericType<SuccessResponse<ShorterWindowAsyncResponse>>() {};
        Map<String, Object> headers = new HashMap();
        headers.put("X-CLIENT-ID", clientId);
        headers.put("X-REQUEST-ID", requestId);
        headers.put("X-FACILITY-ID", facilityId);
        // Example: requestId r1 and sortBy eta give .../compute-window/v2/r1?sort_by=eta; sortBy
        // is appended as given.
        String apiUrl = this.getSWUrl("/allocation-engine/planner/compute-window/v2", requestId) + (sortBy == null ? "" : "?sort_by=" + sortBy);
        // Same null handling as in getBeatsForShift: a 204, while no result exists yet, gives null.
        return (ShorterWindowAsyncResponse)responseData((SuccessResponse)this.callReturnableApi(apiUrl, "GET", null, responseType, headers));
    }

    /**
     * Same as getShorterWindowComputationResult but against the v3 path, decoding the data as
     * ShorterWindowAsyncResponseV2.
     */
    public ShorterWindowAsyncResponseV2 getShorterWindowComputationResultV3(String facilityId, String requestId, String clientId, String sortBy) throws AllocationEngineException {
        GenericType<SuccessResponse<ShorterWindowAsyncResponseV2>> responseType = new GenericType<SuccessResponse<ShorterWindowAsyncResponseV2>>() {};
        Map<String, Object> headers = new HashMap();
        headers.put("X-CLIENT-ID", clientId);
        headers.put("X-REQUEST-ID", requestId);
        headers.put("X-FACILITY-ID", facilityId);
        String apiUrl = this.getSWUrl("/allocation-engine/planner/compute-window/v3", requestId) + (sortBy == null ? "" : "?sort_by=" + sortBy);
        return (ShorterWindowAsyncResponseV2)responseData((SuccessResponse)this.callReturnableApi(apiUrl, "GET", null, responseType, headers));
    }

    /**
     * Submits a job by POSTing the request to the v2 path with only client and request id headers;
     * the returned data is unwrapped and is null on a 204.
     */
    public ShorterWindowAsyncResponse submitShorterWindowComputationJob(String requestId, String clientId, ShorterWindowRequestPhase2 request) throws AllocationEngineException {
        GenericType<SuccessResponse<ShorterWindowAsyncResponse>> responseType = new GenericType<SuccessResponse<ShorterWindowAsyncResponse>>() {};
        Map<String, Object> headers = new HashMap();
        headers.put("X-CLIENT-ID", clientId);
        headers.put("X-REQUEST-ID", requestId);
        return (ShorterWindowAsyncResponse)responseData((SuccessResponse)this.callReturnableApi(this.url.concat("/allocation-engine/planner/compute-window/v2"), "POST", request, responseType, headers));
    }

    /**
     * v3 counterpart of submitShorterWindowComputationJob, posting a ShorterWindowRequestV3 and
     * decoding a ShorterWindowAsyncResponseV2.
     */
    public ShorterWindowAsyncResponseV2 submitShorterWindowJob(String requestId, String clientId, ShorterWindowRequestV3 request) throws AllocationEngineException {
        GenericType<SuccessResponse<ShorterWindowAsyncResponseV2>> responseType = new GenericType<SuccessResponse<ShorterWindowAsyncResponseV2>>() {};
        Map<String, Object> headers = new HashMap();
        headers.put("X-CLIENT-ID", clientId);
        headers.put("X-REQUEST-ID", requestId);
        return (ShorterWindowAsyncResponseV2)responseData((SuccessResponse)this.callReturnableApi(this.url.concat("/allocation-engine/planner/compute-window/v3"), "POST", request, responseType, headers));
    }
}
