/*
 * Relays sync-layer server responses and sync task data to the React Native JavaScript side as
 * device events. init builds an event model holding only the unauthorized code and registers one
 * listener with SyncManager; each response is emitted to JS when the UI asked for its code through
 * start, and a 401 also triggers clearing tasks and stopping location through
 * UnifiedAppOrchestrator. Emission is skipped while no React context is stored, so start or
 * fetchSyncTask must supply one before events reach JS.
 */
package com.peltarix.datastore;

import android.content.Context;

import com.alvitor.app.sync.module.model.ServerResponseModel;
import com.alvitor.app.sync.module.model.SyncEventModel;
import com.alvitor.appkit.logging.AppLogger;
import com.alvitor.sync.callbacks.ServerResponseCallback;
import com.alvitor.sync.callbacks.StringCallback;
import com.peltarix.UnifiedAppOrchestrator;
import com.peltarix.callback.ResponseCallback;
import com.peltarix.enums.FailureCode;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SyncEventBridge {
  /**
   * Volatile so that the double-checked locking in getInstance publishes a fully constructed
   * instance to other threads.
   */
  private static volatile SyncEventBridge instance;

  private String TAG = SyncEventBridge.class.getSimpleName();

  private Context context = null;

  /**
   * Status treated as an expired session; init always puts it in the event model.
   */
  private int unauthorizedCode = 401;

  private ReactApplicationContext reactContext;

  /**
   * Codes the UI asked for in start; emitSyncEvent forwards only these, while the event model can
   * hold more.
   */
  private List<Integer> registeredStatusCodes;

  private SyncEventModel eventModel;

  private boolean initialized = false;

  /**
   * Throws once an instance exists, so only getInstance creates the single instance.
   */
  private SyncEventBridge() {
    if (instance != null) {
      throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
    }
  }

  /**
   * Deduplicates through a HashSet, so the order of codes is not kept; for example a model of
   * {401} merged with [401, 500] yields a model with 401 and 500.
   */
  private SyncEventModel mergeEventList(List<Integer> uiRegesiteredStatusCodesList) {
    Set<Integer> mergedEventList = new HashSet<Integer>();
    mergedEventList.addAll(eventModel.getEventList());
    mergedEventList.addAll(uiRegesiteredStatusCodesList);
    List<Integer> list = new ArrayList<>(mergedEventList);
    return new SyncEventModel(list);
  }

  /**
   * Runs after every response the listener receives; only a 401 starts the clear, which uses the
   * context saved by init.
   */
  private void clearDataIfSessionExpired(int code) {
    AppLogger.error(TAG, "clearDataIfSessionExpired" + " method called");

    if (code == unauthorizedCode) {
      AppLogger.error(TAG, "Recieved responseCode : " + code + " clearing devicestorage, syncheader and taskengine data");
      UnifiedAppOrchestrator.getInstance().clearAllTasksAndStopLocation(new ResponseCallback<Boolean>() {
        @Override
        public void onFailure(FailureCode failureCode, int failureReason, String message) {
          AppLogger.error(TAG, "clearDataIfSessionExpired" + " failed");
        }

        @Override
        public void onSuccess(Boolean data) {
          AppLogger.error(TAG, "clearDataIfSessionExpired" + " successful");

        }
      }, this.context);
    }
  }

  public static SyncEventBridge getInstance() {
    if (instance == null) {
      synchronized (SyncEventBridge.class) {
        if (instance == null) {
          instance = new SyncEventBridge();
        }
      }
    }
    return instance;
  }

  /**
   * Registered once, from init, with the model current at that time; models built later reach the
   * sync layer through setEventModel in start.
   */
  private void registerSyncListener() {
    SyncManager.getInstance().registerEventListener(eventModel, new ServerResponseCallback() {
      @Override
      public void onResponse(ServerResponseModel model, int statusCode) {
        // The event goes to JS before any session clearing starts.
        emitSyncEvent(statusCode, model);
        clearDataIfSessionExpired(statusCode);
      }
    });
  }


  /**
   * Sends the raw string from the sync layer under TMS_SYNC_TASK; with no React context it only
   * logs an error.
   */
  private void emitSyncTask(String response) {

    if (reactContext != null) {
      WritableMap params = Arguments.createMap();
      params.putString("TMS_SYNC_TASK_DATA", response);
      reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("TMS_SYNC_TASK", params);
    } else {
      AppLogger.error(TAG, "Something went wrong");

    }
  }

  /**
   * Does nothing when no React context is set; otherwise a code the UI did not request is logged
   * and dropped, and the response content goes out as ERROR_RESPONSE.
   */
  private void emitSyncEvent(int responseCode, ServerResponseModel model) {
    if (reactContext != null) {
      if (registeredStatusCodes != null && registeredStatusCodes.contains(responseCode)) {
        WritableMap params = Arguments.createMap();
        params.putInt("RESPONSE_CODE", responseCode);
        params.putString("ERROR_RESPONSE", model.getContent());
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("SYNC_EVENTS", params);
      } else {
        AppLogger.error(TAG, "uiRegesiteredStatusCodesList is null or not listening to :" + responseCode);
      }
    }
  }

  /**
   * Seeds the model with only the 401 code, so session expiry is caught even before the UI calls
   * start.
   */
  public void init(Context context) {

		if (this.initialized) {
			return;
		}

    this.context = context;
    List<Integer> codes = new ArrayList<>();
    codes.add(unauthorizedCode);
    eventModel = new SyncEventModel(codes);

    registerSyncListener();
    initialized = true;
  }

	public boolean isInitialized() {
		return this.initialized;
	}

  /**
   * The data arrives through onFailure, the only callback method overridden here, and is forwarded
   * to JS as is.
   */
  public void fetchSyncTask(ReactApplicationContext context, Boolean reset) {
      this.reactContext = context;
      SyncManager.getInstance().requestSyncData(reset, new StringCallback() {
        @Override
        public void onFailure(String response) {
          emitSyncTask(response);
        }
      });
  }


  /**
   * Replaces the UI's code list, but the event model keeps growing: it is merged from the previous
   * model plus the new list, so codes from earlier calls stay registered with the sync layer.
   */
  public void start(ReactApplicationContext reactContext, List<Integer> eventList) {
    this.reactContext = reactContext;
    this.registeredStatusCodes = new ArrayList<>();
    this.registeredStatusCodes.addAll(eventList);
    eventModel = mergeEventList(eventList);
    SyncManager.getInstance().setEventModel(eventModel);

  }

}
