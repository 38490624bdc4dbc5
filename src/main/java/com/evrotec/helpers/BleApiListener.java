/*
 * Bridges an RFID reader API to a React Native module: it owns one NurApi, wraps it in an
 * AccessoryApi, and receives the reader's events as its listener. A subset of those events is
 * passed on to one optional current listener. A connection starts from the device-list activity
 * result or from a ConnectionSpec the caller gives. Both paths dispose the old transport, create a
 * new one from the spec, save the spec string to preferences and refresh status. updateStatus
 * resolves a display name, pings the reader, reschedules itself on the shared main-thread handler
 * while connected, and reports through deviceStatus.
 */
package com.evrotec.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.evrotec.nurapi.AccessoryApi;
import com.evrotec.nurapi.AutotuneSetup;
import com.evrotec.nurapi.AutoTransport;
import com.evrotec.nurapi.ClientEvent;
import com.evrotec.nurapi.ConnectionSpec;
import com.evrotec.nurapi.DeviceSearchData;
import com.evrotec.nurapi.EmptyPayload;
import com.evrotec.nurapi.EpcEnumData;
import com.evrotec.nurapi.FrequencyHopData;
import com.evrotec.nurapi.IOChangeEvent;
import com.evrotec.nurapi.InventoryStreamData;
import com.evrotec.nurapi.IntPair;
import com.evrotec.nurapi.NurApi;
import com.evrotec.nurapi.NurDeviceListActivity;
import com.evrotec.nurapi.NurEventListener;
import com.evrotec.nurapi.NxpEasAlarm;
import com.evrotec.nurapi.ProgrammingProgress;
import com.evrotec.nurapi.SetupConfig;
import com.evrotec.nurapi.TagInfo;
import com.evrotec.nurapi.TagTrackingScanEvent;
import com.evrotec.nurapi.TraceTagData;
import com.evrotec.nurapi.TriggeredReadData;
import com.evrotec.nurapi.UiThreadRunner;
import com.evrotec.nurapi.AutotuneData;

/**
 * Subclasses supply deviceStatus, which receives the resolved name and the connection state at the
 * end of each status refresh.
 */
public abstract class BleApiListener extends ReactContextBaseJavaModule implements NurEventListener {
	private final static String TAG = "BleApiListener";

	/**
	 * Runs on the main looper and is shared by the status refresh, the Smart Pair disconnect and
	 * its address restore; removeCallbacks works on Runnable identity, so the same Runnable
	 * objects must be posted each time.
	 */
	final Handler timerHandler = new Handler(Looper.getMainLooper());
	/**
	 * Static, so each new module instance replaces the Beeper created by the previous one.
	 */
	private static Beeper beeper;
	/**
	 * May be null; when it is not, connected, disconnected, boot, IO change, both inventory
	 * stream, programming progress and trace tag events are passed on to it.
	 */
	private NurEventListener mCurrentListener;
	private ReactApplicationContext mReactContext;
	/**
	 * Empty means not yet resolved; updateStatus fills it only while it is empty and clears it
	 * once the reader is disconnected or there is no transport.
	 */
	String mConnectedName = "";

	private NurApi mApi;
	private SharedPreferences mApplicationPrefences;
	/**
	 * Static and handed out by getAccExt, so it always refers to the AccessoryApi of the most
	 * recently constructed instance.
	 */
	private static AccessoryApi mAccessoryApi;
	/**
	 * Null until a connect path creates it; updateStatus treats null as having no connection.
	 */
	private AutoTransport mAcTr;
	/**
	 * Captured in initNurAPIAndEventListeners and used by the UI-thread runner to deliver API
	 * callbacks.
	 */
	private Activity mActivity;

	/**
	 * NurInit.init runs before the NurApi is created, and the AccessoryApi wraps that same NurApi;
	 * the private "DemoApp" preferences opened here are the file that saveSettings writes the
	 * connection spec into.
	 */
	public BleApiListener(ReactApplicationContext reactContext) {
		super(reactContext);

		mReactContext = reactContext;
		beeper = new Beeper(reactContext);

		NurInit.init(reactContext);

		mApi = new NurApi();
		mAccessoryApi = new AccessoryApi(mApi);
		mApplicationPrefences = reactContext.getSharedPreferences("DemoApp", Context.MODE_PRIVATE);
	}

	/**
	 * Holds the result of the last connectedEvent, true when getMode returns "A" in any case; it
	 * keeps its old value if that call throws.
	 */
	public boolean isApplicationMode = false;

	/**
	 * Reused as one object so updateStatus can remove the pending refresh before posting a new
	 * one, which keeps at most one refresh queued.
	 */
	Runnable mUpdateStatusRunnable = new Runnable() {
		@Override
		public void run() {
			updateStatus();
		}
	};

	public static AccessoryApi getAccExt()
	{
		return mAccessoryApi;
	}

	/**
	 * Latest state of IO sources 101 and 102, in slots 0 and 1; both are reset to 0 on connect and
	 * disconnect.
	 */
	int mSmartPairDisconButtons[] = new int[]{0, 0};

	/**
	 * When set, updateStatus() pings the connected reader to keep it alive
	 */
	public boolean mEnableTimerPing = true;
	/**
	 * Set once the Smart Pair screen is opened; the next connect or disconnect check resets it to
	 * false instead of opening the screen again.
	 */
	public boolean mShowingSmartPair = false;

	/**
	 * Only on a transport whose simple class name is NurApiSmartPairAutoConnect, sources 101 and
	 * 102 are tracked: with both states at 1, 1 + 1 = 2 posts the disconnect after 1000 ms; a
	 * later event that drops either state cancels it and sets the indication back to 0.
	 */
	@Override
	public void IOChangeEvent(IOChangeEvent event) {
        if (mAcTr.getClass().getSimpleName().equals("NurApiSmartPairAutoConnect")) {
            if (event.source >= 101 && event.source <= 102) {
                mSmartPairDisconButtons[event.source - 101] = event.state;
                // Check if both are pressed
                if (mSmartPairDisconButtons[0] + mSmartPairDisconButtons[1] == 2) {
                    // The scheduled flag makes repeated events while both buttons are held post
                    // the delayed disconnect only once.
                    if (!mSmartPairDisconScheduled) {
                        mSmartPairDisconScheduled = true;
                        Log.d(TAG, "Smart Pair disconnect sheduled");
                        try {
                            // A failure to set the indication is ignored so that the disconnect is
                            // still scheduled.
                            mAccessoryApi.setDisconnectIndication(3);
                        } catch (Exception x) {
                        }
                        // And do disconnect after a while
                        timerHandler.postDelayed(mSmartPairDisconRunnable, 1000);
                    }
                } else {
                    if (mSmartPairDisconScheduled) {
                        mSmartPairDisconScheduled = false;
                        Log.d(TAG, "Smart Pair disconnect cancelled");
                        // Cancel disconnect
                        timerHandler.removeCallbacks(mSmartPairDisconRunnable);
                        try {
                            mAccessoryApi.setDisconnectIndication(0);
                        } catch (Exception x) {
                        }
                    }
                }
            }
        }
		// Passed on whatever the source or transport type.
		if (mCurrentListener != null)
			mCurrentListener.IOChangeEvent(event);
	}

	/**
	 * Throws if the accessory battery query fails.
	 */
	public String bleBatteryInfo() throws Exception {
		return mAccessoryApi.getBatteryInfo().getSummary();
	}

	/**
	 * Enables the API and sets this listener, with callbacks on the UI thread of the current
	 * activity. Every connect path calls it first.
	 */
	public void initNurAPIAndEventListeners() {
		// Captured once, so callbacks keep going to this activity even if another one becomes
		// current later.
		this.mActivity = getCurrentActivity();
		mApi.setEnabled(true);
		mApi.setUiThreadRunner(new UiThreadRunner() {
			@Override
			public void run(Runnable action) {
				mActivity.runOnUiThread(action);
			}
		});
		// From here on, reader events are delivered to this object on the captured activity's UI
		// thread.
		mApi.setListener(this);
	}

	/**
	 * Enables the API, registers the activity-result listener that builds the transport, and opens
	 * the device list; bleDisconnect removes that listener.
	 */
	public void bleConnect() {
		initNurAPIAndEventListeners();
		mReactContext.addActivityEventListener(mActivityEventListener);
		Intent operation = new Intent(mReactContext, NurDeviceListActivity.class);
		operation.putExtra("TYPE_LIST",7);
		operation.putExtra("SCAN_TIMEOUT", 0L);
		operation.putExtra("NID_FILTER_CHECK", false);
		// The request code must match the one mActivityEventListener checks, or the chosen device
		// is ignored.
		getCurrentActivity().startActivityForResult(operation, 32778);
	}

	/**
	 * Disconnect and dispose share one try block, so if disconnect throws, the transport is not
	 * disposed and the exception is only printed.
	 */
	public void bleDisconnect() {
		Log.i("BleListener", "bleDisconnect");
		mReactContext.removeActivityEventListener(mActivityEventListener);
		try {
			mApi.disconnect();
			mAcTr.dispose();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Boolean bleIsConnected() {
		return mApi.isConnected();
	}

	@Override
	public void bootEvent(String s) {
		if (mCurrentListener != null)
			mCurrentListener.bootEvent(s);
	}

	/**
	 * Same sequence as the activity-result path but with a caller-supplied spec; it does not
	 * enable the API or install the listener itself.
	 */
	public void connectViaSerialNumber(ConnectionSpec xtraSpec) {
		try {
			if ( mAcTr != null) {
				System.out.println("Dispose transport");
				mAcTr.dispose();
			}
			// The previous transport is disposed above before it is replaced here.
			mAcTr = ConnectionSpec.createTransport(getCurrentActivity(), mApi, xtraSpec);
			String _spec = xtraSpec.getAddress();

			mAcTr.setAddress(_spec);
			// saveSettings already calls updateStatus, so this path refreshes status twice.
			saveSettings(xtraSpec); // Save settings
			// Alternates with mShowingSmartPair: on a Smart Pair transport the first call opens
			// the screen and sets the flag to true, the next call only clears it.
			if (!mShowingSmartPair && mAcTr != null) {
				if (mAcTr.getClass().getSimpleName().equals("NurApiSmartPairAutoConnect")) {
					mShowingSmartPair = showSmartPairUI();
				}
			} else {
				mShowingSmartPair = false;
			}
			updateStatus();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	// Handle connected event
	@Override
	public void connectedEvent() {
	    // Cancels any pending Smart Pair disconnect and clears the button states, so presses from
	    // before the connection cannot trigger it.
	    timerHandler.removeCallbacks(mSmartPairDisconRunnable);
	    mSmartPairDisconButtons[0] = mSmartPairDisconButtons[1] = 0;
		updateStatus();
		try {
			// getMode is compared ignoring case, so "a" also counts as application mode.
			isApplicationMode = mApi.getMode().equalsIgnoreCase("A");
			Log.d(TAG, "connectedEvent() " + mConnectedName + "; " + mApi.isConnected());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (mCurrentListener != null)
			mCurrentListener.connectedEvent();
	}

	// Handle disconnect event coming from NurAPI
	@Override
	public void disconnectedEvent() {
	    // Same reset as on connect, so a disconnect already scheduled does not fire after the link
	    // drops.
	    timerHandler.removeCallbacks(mSmartPairDisconRunnable);
        mSmartPairDisconButtons[0] = mSmartPairDisconButtons[1] = 0;
		Log.d(TAG, "disconnectedEvent() " + mConnectedName + "; " + mApi.isConnected());

		updateStatus();
		Toast.makeText(getReactApplicationContext(), "Reader disconnected", Toast.LENGTH_SHORT).show();
		// Offers the Smart Pair screen again after a drop, with the same alternating flag logic as
		// the connect paths.
		if (!mShowingSmartPair && mAcTr != null) {
			if (mAcTr.getClass().getSimpleName().equals("NurApiSmartPairAutoConnect")) {
				mShowingSmartPair = showSmartPairUI();
			}
		} else {
			mShowingSmartPair = false;
		}
		if (mCurrentListener != null)
			mCurrentListener.disconnectedEvent();
	}

	// Return connected device name
	public String getDeviceName() {
		return mConnectedName;
	}

	@Override
	public void autotuneEvent(AutotuneData autotuneData) {
	}

	public void clientConnectedEvent(ClientEvent clientEvent) {
	}

	public void clientDisconnectedEvent(ClientEvent clientEvent) {
	}

	@Override
	public void debugMessageEvent(String s) {
	}

	@Override
	public void deviceSearchEvent(DeviceSearchData dev) {
	}

	/**
	 * Called last in every updateStatus with the current name, which may be empty, and the current
	 * connection state.
	 */
	public abstract void deviceStatus(String status, boolean timer_ping);

	@Override
	public void epcEnumEvent(EpcEnumData epcEnumData) {
	}

	@Override
	public void frequencyHopEvent(FrequencyHopData frequencyHopEvent) {
	}

	@Override
	public void inventoryExtendedStreamEvent(InventoryStreamData inventoryStreamData) {
		if (mCurrentListener != null)
			mCurrentListener.inventoryExtendedStreamEvent(inventoryStreamData);
	}

	@Override
	public void inventoryStreamEvent(InventoryStreamData inventoryStreamData) {
		if (mCurrentListener != null)
			mCurrentListener.inventoryStreamEvent(inventoryStreamData);
	}

	@Override
	public void logEvent(int i, String s) {
	}

	@Override
	public void nxpEasAlarmEvent(NxpEasAlarm nxpEasAlarm) {
	}

	@Override
	public void programmingProgressEvent(ProgrammingProgress programmingProgressEvent) {
		if (mCurrentListener != null)
			mCurrentListener.programmingProgressEvent(programmingProgressEvent);
	}

	public void tagTrackingChangeEvent(EmptyPayload tagTrackingChangeEvent) {
	}

	public void tagTrackingScanEvent(TagTrackingScanEvent tagTrackingScanEvent) {
	}

	@Override
	public void traceTagEvent(TraceTagData traceTagData) {
		if (mCurrentListener != null)
			mCurrentListener.traceTagEvent(traceTagData);
	}

	@Override
	public void triggeredReadEvent(TriggeredReadData triggeredReadEvent) {
	}

	public NurApi getNurApi() {
		return mApi;
	}

	/**
	 * Only one listener is kept: a new one replaces the old, and null stops the forwarding.
	 */
	public void setCurrentListener(NurEventListener listener) {
		mCurrentListener = listener;
	}

	public void setSetupTxLevel(int level) throws Exception {
		(new SetupConfig()).txLevel = level;
		mApi.setTxLevel(level);
	}

	protected int getSetupTxPower() throws Exception {
		return mApi.getTxLevel();
	}

	protected int getSetupRxSensitivity() throws Exception {
		return mApi.getRxSensitivity();
	}

	public void setSetupRxSensitivity(int val) throws Exception {
		mApi.setRxSensitivity(val);
	}

	public void setSetupReadRssiFilter(int a, int b) throws Exception {
		IntPair filter = (new SetupConfig()).readRssiFilter;
		filter.first = a;
		filter.second = b;
		mApi.setReadRssiFilter(a, b);
	}

	public void setSetupRfProfile(int val) throws Exception {
	}

	public void setSetupRxDecoding(int val) throws Exception {
	}

	public void setSetupLinkFreq(int val) throws Exception {
	}

	public void setSetupAutotune(AutotuneSetup val) throws Exception {
	}

	public void setSetupAntennaMask(int val) throws Exception {
		(new SetupConfig()).antennaMask[0] = val;
		mApi.setAntennaMask(val);
	}

	public void setSetupAntennaMaskEx(int val) throws Exception {
		(new SetupConfig()).antennaMaskEx = val;
	}

	public void setSetupScanSingleTriggerTimeout(int val) throws Exception {
		(new SetupConfig()).scanSingleTriggerTimeout = val;
	}

	public void setSetupInventoryTriggerTimeout(int val) throws Exception {
		(new SetupConfig()).inventoryTriggerTimeout = val;
	}

	public void setSetupSelectedAntenna(int val) throws Exception {
		(new SetupConfig()).selectedAntenna = val;
	}

	public void setSetupOpFlags(int val) throws Exception {
		(new SetupConfig()).opFlags = val;
	}

	public void setSetupInventoryTarget(int val) throws Exception {
		(new SetupConfig()).inventoryTarget = val;
	}

	public void setSetupInventoryEpcLength(int val) throws Exception {
		(new SetupConfig()).inventoryEpcLength = val;
	}

	public void setSetupInventoryRssiFilter(int a, int b) throws Exception {
		IntPair filter = (new SetupConfig()).inventoryRssiFilter;
		filter.first = a;
		filter.second = b;
	}

	public void setSetupInventoryRssiFilter(IntPair val) throws Exception {
		(new SetupConfig()).inventoryRssiFilter = val;
	}

	public void setSetupWriteRssiFilter(int a, int b) throws Exception {
		IntPair filter = (new SetupConfig()).writeRssiFilter;
		filter.first = a;
		filter.second = b;
	}

	public void setSetupWriteRssiFilter(IntPair val) throws Exception {
		(new SetupConfig()).writeRssiFilter = val;
	}

	public void setSetupReadRssiFilter(IntPair val) throws Exception {
		(new SetupConfig()).readRssiFilter = val;
		mApi.setReadRssiFilter(val.first, val.second);
	}

	public void setSetupReadTimeout(int val) throws Exception {
		(new SetupConfig()).readTimeout = val;
		mApi.setReadTimeout(val);
	}

	public void setSetupWriteTimeout(int val) throws Exception {
		(new SetupConfig()).writeTimeout = val;
	}

	public void setSetupKillTimeout(int val) throws Exception {
		(new SetupConfig()).killTimeout = val;
	}

	public void setSetupLockTimeout(int val) throws Exception {
		(new SetupConfig()).lockTimeout = val;
	}

	public void setSetupAutoPeriod(int val) throws Exception {
		(new SetupConfig()).autoPeriod = val;
	}

	public void setSetupInventoryRounds(int val) throws Exception {
		(new SetupConfig()).inventoryRounds = val;
	}

	public void setSetupInventoryQ(int val) throws Exception {
		(new SetupConfig()).inventoryQ = val;
	}

	public void setSetupTxModulation(int val) throws Exception {
		(new SetupConfig()).txModulation = val;
	}

	public void setSetupRegionId(int val) throws Exception {
		(new SetupConfig()).regionId = val;
		mApi.setRegion(val);
	}

	/**
	 * Reads the session straight from the reader and throws if the call fails.
	 */
	public int getInventorySession() throws Exception {
		return mApi.getSession();
	}

	public void setInventorySession(int val) throws Exception {
		mApi.setSession(val);
	}

	/**
	 * Emits eventName with params to JavaScript through the device event emitter of the given
	 * context.
	 */
	public void sendEvent(ReactContext reactContext, String eventName, WritableMap params) {
		reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
	}


	/**
	 * Posted 1000 ms after both Smart Pair buttons are held; it does nothing if the reader is
	 * already disconnected by then.
	 */
	Runnable mSmartPairDisconRunnable = new Runnable() {
		@Override
		public void run() {
			// Just to be sure
			if (!mApi.isConnected()) return;
			try {
				Log.d(TAG, "User Disconnect Smart Pair");
				Beeper.beep(1);
				try {
					mAccessoryApi.setDisconnectIndication(0);
				} catch (Exception x) {
				}
				// Clear the transport address for a moment and restore it after two seconds
				final String previousSpec = mAcTr.getAddress();
				mAcTr.setAddress("");
				timerHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Reset this
						mAcTr.setAddress(previousSpec);
					}
				}, 2000);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// Drops any other queued copy of this disconnect after it has run once.
			timerHandler.removeCallbacks(mSmartPairDisconRunnable);
		}
	};

	/**
	 * Set when the delayed disconnect is posted and cleared when the button pair is released.
	 */
	boolean mSmartPairDisconScheduled = false;

	// Opens the Smart Pair connection screen while no reader is connected
	boolean showSmartPairUI() {
		// Returns true only when the activity was started; it returns false when connected, when
		// "SmartPairShowUi" is false (default true), or when loading or starting the activity
		// throws.
		if (mApi.isConnected()) return false;
		// Check if app wants to disable smart pair
		if (!mApplicationPrefences.getBoolean("SmartPairShowUi", true)) {
			return false;
		}
		try {
			Log.d(TAG, "showSmartPairUI()");
			// The activity class is looked up by name at runtime, so a missing class ends in the
			// catch below and returns false.
			Intent intent = new Intent(getReactApplicationContext(), Class.forName("com.norrelix.smartpair.SmartPairConnActivity"));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.getCurrentActivity().startActivity(intent);
			return true;
		} catch (Exception x) {
			x.printStackTrace();
		}
		return false;
	}

	public IntPair getSetupReadRssiFilter() throws Exception {
		return mApi.getReadRssiFilter();
	}

	//UpdateStatus
	void updateStatus() {
		Log.d(TAG, "updateStatus() " + mConnectedName + "; " + mApi.isConnected());

		if (mAcTr != null) {
			// We should keep alive on UI
			if (mEnableTimerPing && mApi.isConnected()) {
				try {
					Log.w(TAG, "updateStatus() Keep device alive");
					mApi.ping();
				} catch (Exception x) {
					x.printStackTrace();
				}
			}

			// Try to get device name
			if (mApi.isConnected() && mConnectedName.length() == 0) {

				try {
					mConnectedName = mAccessoryApi.getConfig().deviceName;
				} catch (Exception accex) {
					accex.printStackTrace();
				}

				// If this didn't success, lets try to get name from the saved connection spec
				if (mConnectedName.length() == 0) {
					// Reads the spec string that saveSettings stored under "specStr"; if that spec
					// has a name part but no value, the name becomes "N/A".
					String savedSpec = mApplicationPrefences.getString("specStr", "");
					ConnectionSpec cs = new ConnectionSpec(savedSpec);
					if (cs.hasPart("name"))
						mConnectedName = cs.getPart("name","N/A");
				}

				// And if even that didn't work, get it from the reader info
				TagInfo tagInfo = null;
				// Reader info is fetched even when a name is already known, because its serials
				// are appended below.
				try {
					tagInfo = mApi.getInfo();
					if (mConnectedName.length() == 0)
						mConnectedName = tagInfo.name;

				} catch (Exception err) {
					err.printStackTrace();
				}

				if (tagInfo != null) {
					String name = "";
					// The main serial is used unless it is empty or starts with "0"; in those
					// cases a non-empty altSerial is used.
					if (tagInfo.serial.length() > 0 && !tagInfo.serial.startsWith("0"))
						name += tagInfo.serial;
					else if (tagInfo.altSerial.length() > 0)
						name += tagInfo.altSerial;

					// The contains check keeps the serial from being appended twice.
					if (name.length() > 0 && !mConnectedName.contains(name)) {
						mConnectedName += " (" + name + ")";
					}
				}

			} else if (!mApi.isConnected())
				mConnectedName = "";
			if (mConnectedName.length() > 0);
		} else {
			mConnectedName = "";
		}

		// Drops any queued status refresh, since status was just recomputed, and queues the next
		// one while the reader stays connected, so the keep-alive ping repeats.
		timerHandler.removeCallbacks(mUpdateStatusRunnable);
		if (mApi.isConnected())
			timerHandler.postDelayed(mUpdateStatusRunnable, 5000);

		// Reports after the next refresh is queued, so the status callback runs even when the
		// reader is disconnected and nothing is queued.
		deviceStatus(mConnectedName, mApi.isConnected());
	}

	/**
	 * Same "DemoApp" preferences that hold the saved spec and the "SmartPairShowUi" switch.
	 */
	public SharedPreferences getPreference() {
		return mApplicationPrefences;
	}

	//onActivityResult & callbackListener for bleConnect
	private final ActivityEventListener mActivityEventListener = new BaseActivityEventListener() {
		@Override
		public void onActivityResult(Activity activity, final int requestCode, int resultCode, Intent data) {
			Log.e("onActivityResult", "onActivityResult" +requestCode);
			if (requestCode == 32778 && data != null) {
				if (resultCode == Activity.RESULT_OK) {
					try {
						// The chosen device arrives as the "SPECSTR" extra; the steps that follow
						// mirror connectViaSerialNumber.
						ConnectionSpec cs = new ConnectionSpec(data.getStringExtra("SPECSTR"));
						if (mAcTr != null) {
							System.out.println("Dispose transport");
							mAcTr.dispose();
						}
						mAcTr = ConnectionSpec.createTransport(getCurrentActivity(), mApi, cs);
						String _spec = cs.getAddress();
						mAcTr.setAddress(_spec);
						saveSettings(cs); // Save Setting
						if (!mShowingSmartPair && mAcTr != null) {
							if (mAcTr.getClass().getSimpleName().equals("NurApiSmartPairAutoConnect")) {
								mShowingSmartPair = showSmartPairUI();
							}
						} else {
							mShowingSmartPair = false;
						}
						updateStatus();

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	};


	//Save settings
	void saveSettings(ConnectionSpec cs)
	{
		// Mode 0 is Context.MODE_PRIVATE, so this edits the same file the constructor opened; with
		// no transport it stores an empty spec.
		SharedPreferences.Editor ed = getCurrentActivity().getSharedPreferences("DemoApp", 0).edit();
		if (mAcTr==null) {
			ed.putString("specStr", "");
		} else {
			String spec = cs.getSpec();
			ed.putString("specStr", spec);
		}
		// apply writes in the background, and the updateStatus call below refreshes the name and
		// the status report.
		ed.apply();

		updateStatus();
	}

}
