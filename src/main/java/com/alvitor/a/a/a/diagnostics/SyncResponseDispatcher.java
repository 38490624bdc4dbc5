/*
 * Keeps one process-wide dispatcher that passes server responses to a single registered callback,
 * but only when the response code is listed in its event model. getInstance creates the instance
 * lazily under a class lock. initialize must run before sendBackEvents delivers anything, because
 * every response is dropped while no callback is set.
 */
package com.alvitor.a.a.a.diagnostics;

import com.alvitor.app.sync.module.model.ServerResponseModel;
import com.alvitor.app.sync.module.model.SyncEventModel;
import com.alvitor.appkit.logging.AppLogger;
import com.alvitor.sync.callbacks.ServerResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class SyncResponseDispatcher {
    private static SyncResponseDispatcher instance;

    private ServerResponseCallback listener;
    private SyncEventModel eventModel;
    private boolean initialized = false;

    private SyncResponseDispatcher(){
        // Refuses a second construction, for example by reflection, once the instance exists.
        if (instance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
    }

    public static SyncResponseDispatcher getInstance() {
        if (instance == null) {
            synchronized (SyncResponseDispatcher.class) {
                if (instance == null) {
                    instance = new SyncResponseDispatcher();
                }
            }
        }
        return instance;
    }

    public SyncEventModel getEventModel() {
        if (eventModel != null) {
            return eventModel;
        }

        // With no model set, a fresh default holding only 401 is built on each call and is not
        // stored, so the field stays null.
        List<Integer> eventList = new ArrayList<>();
        eventList.add(401);

        SyncEventModel eventModel = new SyncEventModel(eventList);

        return eventModel;
    }

    public void initialize(SyncEventModel eventModel, ServerResponseCallback listener){
        // Only the first call takes effect; later calls are ignored, even with other arguments,
        // though setEventModel can still replace the model.
        if(initialized){
            return;
        }
        this.listener = listener;
        this.eventModel = eventModel;
        initialized = true;
    }

    public void sendBackEvents(ServerResponseModel responseModel){
        AppLogger.info("SyncUtils", "sendBackEvents method called");
        if (listener != null && responseModel != null) {

            int responseCode = responseModel.getCode();

            List<Integer> eventList = getEventModel().getEventList();
            // Every list entry equal to the code fires the callback, so a code listed twice is
            // delivered twice.
            for (Integer code : eventList) {

                if (code == responseCode) {
                    listener.onResponse(responseModel, responseCode);
                }
            }
        } else {
            AppLogger.info("sendBackEvents", "mSyncResponseListener/responseModel/mEventList" +
                    " is null, not sending events back to UI");
            return;
        }
    }

    public void setEventModel(SyncEventModel eventModel) {
        this.eventModel = eventModel;
    }

}
