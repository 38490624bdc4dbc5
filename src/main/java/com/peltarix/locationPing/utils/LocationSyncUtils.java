/*
 * Sends one LocationSyncTask to the server synchronously and records the outcome. sendRequest asks
 * createCall for a Retrofit call, which adds auth and device headers and picks the HTTP verb, and
 * then executes it. parseResponse turns the reply into a ServerResponseModel, or
 * buildErrorResponse turns any exception into an error model with a local code. applyResponse then
 * maps that model onto the task's response type, status, code and content. The HTTP client and
 * base URL come from ApiClientProvider.
 */
package com.peltarix.locationPing.utils;

import android.text.TextUtils;
import android.util.Log;

import com.alvitor.app.sync.module.enums.SyncResponse;
import com.alvitor.app.sync.module.enums.SyncStatus;
import com.alvitor.app.sync.module.model.ServerResponseModel;
import com.alvitor.app.sync.module.realmModels.SyncHeader;
import com.alvitor.sync.network.ApiService;
import com.peltarix.datastore.SyncManager;
import com.peltarix.locationPing.network.ApiClientProvider;
import com.peltarix.locationPing.realmModel.LocationSyncTask;

import java.io.IOException;
import java.net.ConnectException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class LocationSyncUtils {

    private static String TAG = "LocationSyncUtils";

    public static void applyResponse(LocationSyncTask task, ServerResponseModel res){
        int code = res.getCode();
        // The model's own success flag decides: it comes from Retrofit's 2xx check in
        // parseResponse, or is false for local errors.
        if(res.isSuccessful()){
            task.setResponseType(SyncResponse.SUCCESS);
            task.setStatus(SyncStatus.COMPLETE);
        } else {
            // Only status codes beginning with 4 count as SYNC_ERROR, which disables the task. E.g.
            // 404 gives SYNC_ERROR, while 500 and the local codes 2000 and 2001 from
            // buildErrorResponse give NETWORK_RESPONSE, which queues the task again for the next run.
            if(String.valueOf(code).startsWith("4")){
                task.setResponseType(SyncResponse.SYNC_ERROR);
                task.setStatus(SyncStatus.DISABLED);
            } else {
                task.setResponseType(SyncResponse.NETWORK_RESPONSE);
                task.setStatus(SyncStatus.QUEUED);
            }
        }
        // Code and content are recorded for every outcome, including local codes and error bodies.
        task.setResponseCode(code);
        task.setResponse(res.getContent());
    }

    public static void addAuthHeaders(LocationSyncTask locSync){
        // A task with null headers gets none of these headers, not even X-DEVICE-TYPE.
        if (locSync.getHeaders() != null) {
            SyncHeader accessIdHeader = SyncManager.getInstance().getSyncHeader();
            SyncHeader refreshIdHeader = SyncManager.getInstance().getLastSyncHeader();
            Map<String, String> headers = locSync.getHeaders();
            // Existing Authorization or ID values in the task are overwritten whenever the sync
            // manager has a non-empty header.
            if (accessIdHeader != null && !TextUtils.isEmpty(accessIdHeader.getValue())) {
                headers.put("Authorization", accessIdHeader.getValue());
                headers.put("X-ACCESS-ID", accessIdHeader.getValue());
            }
            if (refreshIdHeader != null && !TextUtils.isEmpty(refreshIdHeader.getValue())) {
                headers.put("X-REFRESH-ID", refreshIdHeader.getValue());
            }
          headers.put("X-DEVICE-TYPE", "APP");
            // The same map is changed in place and set back on the task.
            locSync.setHeaders(headers);
        }
    }

    private static ServerResponseModel parseResponse(Response<ResponseBody> response) throws IOException {
        ServerResponseModel responseModel = new ServerResponseModel();
        responseModel.setCode(response.code());
        responseModel.setMessage(response.message());
        responseModel.setSuccessful(response.isSuccessful());
        ResponseBody body;

        // Non-2xx bodies come from errorBody, so error text is kept as content too.
        if(response.isSuccessful()){
            body = response.body();
        } else {
            body = response.errorBody();
        }

        // continue parsing body if not 204 response
        if(response.code() != 204){
            // string() reads the whole body and closes it; contentLength is read afterwards and
            // may be -1 when unknown, and a null body throws here, which sendRequest reports as
            // code 2000.
            responseModel.setContent(body.string());
            if(body.contentType() != null)
                responseModel.setContentType(body.contentType().toString());
            responseModel.setContentLength(body.contentLength());
        }

        // Set response headers
        Map<String, String> headers = new HashMap<>();
        Headers headerObj = response.headers();
        for(String name : headerObj.names()) {
            // Headers.get returns the last value of a repeated name, so only one value per name is
            // kept.
            headers.put(name, headerObj.get(name));
        }
        responseModel.setHeaders(headers);

        return responseModel;
    }

    private static ServerResponseModel buildErrorResponse(Exception e){

        ServerResponseModel responseModel = new ServerResponseModel();
        responseModel.setSuccessful(false);
        // Content carries the exception message, which may be null.
        responseModel.setContent(e.getLocalizedMessage());

        // Only a ConnectException gets 2001; timeouts and other IO errors get 2000.
        if (e instanceof ConnectException) {
            responseModel.setCode(2001);
            responseModel.setMessage("There seems to be an issue with internet connection. " +
              "Please enable internet connection and then retry!!");
        } else {
            responseModel.setCode(2000);
            responseModel.setMessage("Unknown error. Please retry in sometime!!");
        }

        return responseModel;
    }

    public static Call<ResponseBody> createCall(LocationSyncTask locSync){
        ApiService client = ApiClientProvider.getInstance().getClient();
        Call<ResponseBody> call = null;

        // A null body is sent as an empty JSON-typed body; GET and DELETE below never use it.
        String postBody = locSync.getBody() == null ? "" : locSync.getBody();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), postBody);

        // Add auth and device type headers
        addAuthHeaders(locSync);

        // The headers passed are the ones just completed by addAuthHeaders; any other method
        // leaves call null.
        switch (locSync.getMethod()){
            case POST:
                call = client.post(locSync.getUrl(), body, locSync.getHeaders());
                break;
            case PUT:
                call = client.put(locSync.getUrl(), body, locSync.getHeaders());
                break;
            case GET:
                call = client.get(locSync.getUrl(), locSync.getHeaders());
                break;
            case DELETE:
                call = client.delete(locSync.getUrl(), locSync.getHeaders());
                break;
            default:
                break;
        }

        return call;
    }

    public static ServerResponseModel sendRequest(LocationSyncTask task){
        Log.d("ND:sendRequest", task.toString());
        Response<ResponseBody> response = null;
        ServerResponseModel serverResponseModel;
        try {
            // A null call from createCall, or a missing base URL, throws here and becomes a 2000
            // error response. Request failures therefore come back as a model, never as an exception.
            response = createCall(task).execute();
            serverResponseModel = parseResponse(response);
        } catch (Exception ex){
            Log.e(TAG, "Failed to perform Location Sync request. Error: " + ex.getMessage(), ex);
            serverResponseModel = buildErrorResponse(ex);
        } finally {
            // Releases the body if parsing did not already consume it, including when
            // parseResponse threw after execute succeeded.
            if (response != null && response.body() != null) {
                response.body().close();
            }
        }
        return serverResponseModel;
    }
}
