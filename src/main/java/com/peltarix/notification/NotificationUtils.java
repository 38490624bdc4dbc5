/*
 * Builds sample message models and registers the device's push token with the backend. syncToken
 * fetches the Firebase instance id asynchronously and hands its token to sendToken. sendToken
 * checks that login data and a token both exist, serializes a registration record with the plain
 * Gson instance, and queues it as a non-blocking high priority POST sync task instead of sending
 * it inline.
 */
package com.peltarix.notification;

import android.os.Build;

import com.alvitor.app.sync.module.enums.SyncMethod;
import com.alvitor.app.sync.module.enums.SyncPriority;
import com.alvitor.app.sync.module.realmModels.SyncTask;
import com.alvitor.appkit.logging.AppLogger;
import com.alvitor.logistics.taskengine.support.GsonFactory;
import com.peltarix.datastore.DeviceController;
import com.peltarix.datastore.SyncManager;
import com.peltarix.enums.MessageType;
import com.peltarix.enums.NotificationPriority;
import com.peltarix.enums.NotificationStatus;
import com.peltarix.enums.NotificationType;
import com.peltarix.storage.models.Message;
import com.peltarix.storage.models.Notification;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.Date;
import java.util.Random;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

@Instrumented
public class NotificationUtils {

    private static final String TAG = "NotificationUtils";

    /**
     * Builds a Message with filler text wrapped in a new MEDIUM priority notification marked
     * RECEIVED; nothing is stored.
     */
    public static Message createMessageModel() {
        final Random mRandom = new Random();
        int val = mRandom.nextInt();
        Notification notification = new Notification();
        notification.setId(UUID.randomUUID().toString());
        notification.setType(NotificationType.MESSAGE);
        notification.setPriority(NotificationPriority.MEDIUM);
        notification.setStatus(NotificationStatus.RECEIVED);
        notification.setCreateTime(new Date());
        notification.setExpiryTime(new Date());
        notification.setUpdateTime(new Date());

        Message messageModel = new Message();
        messageModel.setId(UUID.randomUUID().toString());
        // One random integer suffixes title, body and description, so val 42 gives title_42,
        // body_42 and description_42.
        messageModel.setTitle("title_" + val);
        messageModel.setBody("body_" + val);
        messageModel.setDescription("description_" + val);
        messageModel.setType(MessageType.URGENT);
        messageModel.setNotification(notification);
        return messageModel;
    }


    /**
     * Returns true once the upload is queued, not when the server accepts it; false means nothing
     * was queued.
     */
    public static boolean sendToken(String token) {

        AppLogger.info(TAG, "sendToken method called");
        // Login is checked first, so a token seen before login is dropped rather than saved and
        // must be sent again later.
        if (StringUtils.isEmpty(DeviceController.getInstance().getLoginData())) {
            AppLogger.warn(TAG, "User login info is empty. Login pending. Not uploading token.");
            return false;
        }
        if (StringUtils.isEmpty(token)) {
            AppLogger.warn(TAG, "Token is not present yet. Not uploading token.");
            return false;
        }

        // Records the token with platform, OS release, a fixed version string, device brand and
        // model, and the LOGGED_IN state name.
        TokenRegistrationModel tokenRegistrationModel = new TokenRegistrationModel(token, "Android", Build.VERSION.RELEASE, "10.0.0", Build.BRAND, Build.MODEL, NotificationState.LOGGED_IN.name());

        Gson gson = GsonFactory.plainGson;

        // The plain Gson is a Gson, so serialization goes through GsonInstrumentation.
        String tokenRegistrationModelString = !(gson instanceof Gson) ? gson.toJson(tokenRegistrationModel) : GsonInstrumentation.toJson(gson, tokenRegistrationModel);

        // Queued rather than sent, so the call returns without waiting on the network.
        SyncTask task = new SyncTask(null, "UPLOAD_TOKEN", "/v2/register/token", SyncMethod.POST, null, tokenRegistrationModelString, SyncPriority.NON_BLOCKING_HIGH);
        SyncManager.getInstance().enqueueSyncTask(task);
        return true;
    }

    /**
     * Fetches the Firebase instance id and sends its token to the backend.
     */
    public static void syncToken() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        // Runs only when fetching the instance id succeeds; no failure listener is
                        // attached, so nothing is sent otherwise.
                        AppLogger.info(TAG, "FirebaseInstanceId on success, sending token to backend");
                        sendToken(instanceIdResult.getToken());
                    }
                });
    }
}
