package com.alvitor.appkit.location.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alvitor.appkit.locator.LocationInfo;
import com.alvitor.appkit.location.service.task.LocationTask;
import com.alvitor.appkit.logging.AppLogger;

import org.apache.commons.lang3.StringUtils;

/**
 * The Class BackgroundLocationService receives the location requests from the clients
 * and passes them to the {@link LocationHandler} on a background thread.
 */
public class BackgroundLocationService extends Service {

	/**
	 * The Class ServiceHandler handles and processes the intents.
	 */
	private final class ServiceHandler extends Handler {
		public ServiceHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			// The intent can be null; handleIntent ignores that case.
			Intent intent = (Intent) msg.obj;
			handleIntent(intent);
		}
	}

	/**
	 * Implementation of the Response Callback  {@link LocationHandler.ResultCallback}
	 */
	private class ResponseSender implements LocationHandler.ResultCallback {

		private Context context;

		public ResponseSender(Context context) {
			this.context = context;
		}

		/**
		 * Invoked with the result of the background tasks and sends a local broadcast
		 * with information about the same.
		 */
		@Override
		public void onResult(LocationTask task, LocationInfo location) {
			// The broadcast action is the request's own action, and the client and request ids let
			// the sender match the reply to its request.
			AppLogger.debug("LocationBackgroundService", "Sending Response :- Task :" + task + "; Location :" + location);
			Intent intent = new Intent(task.getAction());
			intent.putExtra("com.alvitor.appkit.location.param.PARAM_CLIENT_ID", task.getClientId());
			intent.putExtra("com.alvitor.appkit.location.param.PARAM_REQUEST_ID", task.getRequestId());
			intent.putExtra("com.alvitor.appkit.location.param.PARAM_LOCATION_INFO", location);
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		}
	}

	/**
	 * Both fields are set once in onCreate, which runs before any onStartCommand, so the handler
	 * always exists when messages are posted.
	 */
	private volatile Looper looper;

	private volatile ServiceHandler handler;

	/**
	 * This is never set to true here, so the service returns START_NOT_STICKY and a killed process
	 * does not get pending intents back.
	 */
	private boolean redeliver = false;

	private String name = "BackgroundLocationService";

	/**
	 * This holds the service itself as context. It is only used when a result is broadcast, and
	 * that happens after the service has started.
	 */
	private ResponseSender responder = new ResponseSender(this);

	public BackgroundLocationService() {
		AppLogger.debug("LocationBackgroundService", "constructor called");
	}

	/* (non-Javadoc)
	 * @see android.app.Service#onBind(android.content.Intent)
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Handles the incoming intent.
	 *
	 * @param intent
	 *            the intent received from the client
	 */
	private void handleIntent(Intent intent) {
		AppLogger.debug("LocationBackgroundService", "Location Request Received");

		if (intent != null) {
			// Requests with no client id, or with a missing or negative request id (the default is
			// -1), are dropped without any reply.
			final String clientId = intent.getStringExtra("com.alvitor.appkit.location.param.PARAM_CLIENT_ID");
			if (StringUtils.isEmpty(clientId)) {
				return;
			}

			Long id = intent.getLongExtra("com.alvitor.appkit.location.param.PARAM_REQUEST_ID", -1L);
			if (id < 0L) {
				return;
			}

			LocationTask task = new LocationTask(intent, responder);
			AppLogger.debug("LocationBackgroundService", "Task Details : " + task );

			LocationHandler.getInstance().handleTask(task);
		}
	}

	/* (non-Javadoc)
	 * @see android.app.Service#onCreate()
	 */
	@Override
	public void onCreate() {
		AppLogger.debug("LocationBackgroundService", "onCreate Called");

		// A single worker thread means all requests and LocationHandler work run one at a time, in
		// arrival order.
		HandlerThread thread = new HandlerThread("IntentService[" + name + "]");
		thread.start();

		looper = thread.getLooper();
		handler = new ServiceHandler(looper);

		AppLogger.debug("LocationBackgroundService", "Calling init of LocationHandler");
		// The same looper is given to LocationHandler, so its task manager runs on this thread as
		// well.
		LocationHandler.getInstance().start(this, looper);
	}

	/* (non-Javadoc)
	 * @see android.app.Service#onDestroy()
	 */
	@Override
	public void onDestroy() {
		AppLogger.debug("LocationBackgroundService", "onDestroy Called");
		// Quitting drops any queued requests, and those requests never get a reply.
		looper.quit();
		LocationHandler.getInstance().stop();
	}

	/* (non-Javadoc)
	 * @see android.app.Service#onStartCommand(android.content.Intent, int, int)
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Message msg = handler.obtainMessage();
		msg.arg1 = startId;
		msg.obj = intent;
		handler.sendMessage(msg);
		return redeliver ? START_REDELIVER_INTENT : START_NOT_STICKY;
	}
}
