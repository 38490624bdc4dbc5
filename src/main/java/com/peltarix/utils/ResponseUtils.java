/*
 * Unpacks backend replies: picks the last of a list of server responses, requires it to be
 * successful, parses its content as a JSON object with status, count and results, and returns
 * either that model or the first JSON object in its results. Every failure surfaces as an
 * Exception.
 */
package com.peltarix.utils;

import com.alvitor.app.sync.module.model.ResponseModel;
import com.alvitor.app.sync.module.model.ServerResponseModel;
import com.alvitor.appkit.logging.AppLogger;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class ResponseUtils {

	private static final String TAG = "ResponseUtils";

	/**
	 * Results may be an array whose first element is an object, or a single object; anything else
	 * throws, and an empty array fails at get(0).
	 */
	private static JSONObject getJSONObject(ResponseModel responseModel) throws Exception {
		if(responseModel.getResults() instanceof JSONArray){
			//if array
			if(((JSONArray)responseModel.getResults()).get(0) instanceof JSONObject){
				return ((JSONArray)responseModel.getResults()).getJSONObject(0);
			} else {
				throw new Exception("Unexpected server response");
			}
		} else {
			if(responseModel.getResults() instanceof JSONObject){
				return (JSONObject) (responseModel.getResults());
			} else {
				throw new Exception("Unexpected server response");
			}
		}
	}

	/**
	 * Null or empty gives null; otherwise the final entry, without checking whether it succeeded.
	 */
	public static ServerResponseModel getLastServerResponseModel(List<ServerResponseModel> serverResponseModels) {
		if(CollectionUtils.isEmpty(serverResponseModels)){
			return null;
		}
		return serverResponseModels.get(serverResponseModels.size() - 1);
	}

	public static JSONObject getResponseAsJSONObject(List<ServerResponseModel> serverResponseModels) throws Exception {
		return getJSONObject(getResponseModel(serverResponseModels));
	}

	/**
	 * Only the final response is parsed, so earlier ones in the list are ignored even if one
	 * succeeded.
	 */
	public static ResponseModel getResponseModel(List<ServerResponseModel> serverResponseModels) throws Exception {
		if(CollectionUtils.isNotEmpty(serverResponseModels)){
			ServerResponseModel responseModel = serverResponseModels.get(serverResponseModels.size() - 1);
			return getResponseModel(responseModel);
		} else {
			AppLogger.logError(TAG, "No response received from backend");
			throw new Exception("No response received. Please check your internet connection");
		}
	}

	public static boolean isSuccessful(ServerResponseModel serverResponseModel) {
		if (null == serverResponseModel) {
			return false;
		}
		return serverResponseModel.isSuccessful();

	}

	public static JSONObject getResponseAsJSONObject(ServerResponseModel serverResponseModel) throws Exception {
		return getJSONObject(getResponseModel(serverResponseModel));
	}

	/**
	 * A reply that is not successful, or whose content lacks status, count or results, throws;
	 * getInt also fails when count is not numeric.
	 */
	public static ResponseModel getResponseModel(ServerResponseModel serverResponseModel) throws Exception {
		String content;
		if (null !=  serverResponseModel && serverResponseModel.isSuccessful()){
			content = serverResponseModel.getContent();
		 	JSONObject serverResponse = new JSONObject(content);
			ResponseModel responseModel = new ResponseModel();
			responseModel.setStatus(serverResponse.getString("status"));
			responseModel.setCount(serverResponse.getInt("count"));
			responseModel.setResults(serverResponse.get("results"));
			return responseModel;
		} else {
			throw new Exception("Unable to process response.");
		}
	}

}
