/*
 * Bridges an RFID reader to React Native, so JavaScript can configure it, run inventories and
 * barcode scans, and receive results as events. The constructor takes the NurApi and accessory
 * objects from the BleApiListener base, then builds the barcode and inventory controllers and
 * turns their callbacks into named events sent through sendEvent. Starting an inventory resets the
 * controller, sets or clears the static expected-tag map and schedules mTimeUpdate on a
 * main-thread Handler. That runnable first fires after 1.5 s and then every second while the
 * inventory runs, sending stats and the tag list, filtered against the expected tags when a map is
 * set. Setting getters reply through callbacks and send false on any exception; setters only print
 * the stack trace.
 */
package com.evrotec;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.module.annotations.ReactModule;
import com.evrotec.helpers.BleApiListener;
import com.evrotec.helpers.DeviceConnector;
import com.evrotec.helpers.BarcodeController;
import com.evrotec.helpers.InventoryController;
import com.evrotec.nurapi.ConnectionSpec;
import com.evrotec.nurapi.AccessoryApi;
import com.evrotec.nurapi.NurApi;
import com.evrotec.nurapi.InventoryTag;
import com.evrotec.nurapi.AutoTransport;
import com.evrotec.nurapi.TagReadEvent;
import com.evrotec.nurapi.IOChangeEvent;

import java.util.ArrayList;
import java.util.HashMap;

@ReactModule(name = FkAlvitorRfidScannerModule.NAME)
public class FkAlvitorRfidScannerModule extends BleApiListener {
  public static final String NAME = "FkAlvitorRfidScanner";
  /**
   * Map of expected EPCs shared by every instance of this module; null turns filtering off and
   * sends every tag. It is replaced at the start of each inventory scan.
   */
  private static HashMap expectedTags;

  private final ReactApplicationContext mReactContext;
  private AutoTransport mAutoTransport;
  private AccessoryApi mAccExt;

  private NurApi mNurApi;
  private BarcodeController mBarcodeController;
  /**
   * Tag storage size seen at the previous tick, used to skip the list event when no new tags
   * arrived.
   */
  private int mLastUpdateTagCount;

  private InventoryController mInventoryController;
  /**
   * Bound to the main looper, so every mTimeUpdate tick runs on the UI thread.
   */
  private final Handler mHandler = new Handler(Looper.getMainLooper());
  private static final String TAG = "Device";

  public FkAlvitorRfidScannerModule(ReactApplicationContext reactContext) {
    super(reactContext);
    mReactContext = reactContext;
    // The NurApi must exist and have this module as its listener before the controllers are built
    // on top of it.
    mNurApi = getNurApi();
    mAccExt = getAccExt();
    mNurApi.setListener(this);
    mBarcodeController = getBarcodeController(mNurApi, mAccExt);
    mBarcodeController.setScanListener(new BarcodeController.BarcodeScanListener() {
      @Override
      public void onScanResult(String status, String barcode, Boolean isScanned) {
        WritableMap params = Arguments.createMap();
        params.putString("statusMsg", status);
        params.putString("result", barcode);
        params.putBoolean("isScanned", isScanned);
        sendEvent(mReactContext, "BAR_CODE_SCAN_EVENT", params);
      }
    });

    // getInventoryController also stores the new controller in the field; its NUR listener then
    // becomes the one passed to setCurrentListener.
    mInventoryController = getInventoryController(reactContext);
    setCurrentListener(mInventoryController.getNurListener());
    mInventoryController.setInventoryListener(new InventoryController.InventoryListener() {
      @Override
      public void IOChangeEvent(IOChangeEvent event) {
        // Input 100 going to 1 toggles the inventory, going to 0 stops it when stopOnRelease is set
        if ((event.source == 100) && event.state == 1) {
          if (!mInventoryController.isRunning()) {
            startInventoryScan();
          } else {
            stopInventoryScan();
          }
        }

        // With stopOnRelease set, a press starts the scan and the release stops it, so scanning
        // lasts only while the input is held; without it, each press toggles.
        if ((event.source == 100) && event.state == 0) {
          if (mInventoryController.isRunning() && mInventoryController.stopOnRelease) {
            stopInventoryScan();
          }
        }
      }

      @Override
      public void onTagsRead(TagReadEvent event, int firstSeenTagsCount, int fountAnyTagsCount) {
      }

      @Override
      public void onTagFound(InventoryTag inventoryTag, boolean isNew) {
        // Only a tag's first sighting raises an event; repeat reads of the same tag are sent only
        // in the periodic list.
        if (isNew) {
          WritableMap params = Arguments.createMap();
          params.putString("epc", inventoryTag.toString());
          params.putInt("timestamp", inventoryTag.getTimestamp());
          params.putInt("rssi", inventoryTag.getRssi());
          params.putInt("scaledRssi", inventoryTag.getScaledRssi());
          params.putInt("freq", inventoryTag.getFreq());
          params.putInt("antennaId", inventoryTag.getAntennaId());
          sendEvent(mReactContext, "RFID_TAG_FOUND", params);
        }
      }

      @Override
      public void onDisconnected() {
        WritableMap params = Arguments.createMap();
        params.putBoolean("isDeviceConnected", false);
        sendEvent(mReactContext, "RFID_INVENTORY_DEVICE_STATUS", params);
      }

      @Override
      public void onConnected() {
        WritableMap params = Arguments.createMap();
        params.putBoolean("isDeviceConnected", true);
        sendEvent(mReactContext, "RFID_INVENTORY_DEVICE_STATUS", params);
      }

      @Override
      public void onInventoryStateChanged() {
        // The current running flag is reported on every state change, whatever the change was.
        if (mInventoryController.isRunning()) {
          WritableMap params = Arguments.createMap();
          params.putBoolean("isInventoryRunning", true);
          sendEvent(mReactContext, "RFID_INVENTORY_RUNNING_STATUS", params);
        } else {
          WritableMap params = Arguments.createMap();
          params.putBoolean("isInventoryRunning", false);
          sendEvent(mReactContext, "RFID_INVENTORY_RUNNING_STATUS", params);
        }
      }
    });
  }

  /**
   * Periodic UI update that reschedules itself while the inventory runs; startInventoryScan and
   * startExpectedInventoryScan remove any pending copy first, so only one chain of ticks is
   * active.
   */
  Runnable mTimeUpdate = new Runnable() {
    @Override
    public void run() {
      updateStats();
      HashMap expected = getExpectedTags();
      // Without expected tags the list is sent only when the count changed: if storage held 12
      // tags last tick and still holds 12, only the stats event goes out. With expected tags the
      // list is sent on every tick.
      if (mLastUpdateTagCount != mInventoryController.getTagStorage().size() || expected != null) {
        WritableArray tagList = new WritableNativeArray();;
        ArrayList<HashMap<String, String>> tags = mInventoryController.getTagList();
        int tagsSend = 0;
        int tagsIgnore = 0;
        int tagsExcess = 0;
        for (int i = 0; i < tags.size(); i++) {
          HashMap<String, String> data = tags.get(i);
          WritableMap tagData = new WritableNativeMap();

          tagData.putString("key", data.get("epc"));
          tagData.putString("epc", data.get("epc"));
          // Numeric fields arrive as strings and are parsed here, so a missing or non-numeric
          // value throws NumberFormatException out of the runnable.
          tagData.putInt("rssi", Integer.valueOf(data.get("rssi")));
          tagData.putInt("timestamp", Integer.valueOf(data.get("timestamp")));
          tagData.putString("freq", data.get("freq"));
          tagData.putInt("found", Integer.valueOf(data.get("found")));
          tagData.putInt("foundPercent", Integer.valueOf(data.get("foundPercent")));
          tagData.putString("firstSeenTime", data.get("firstSeenTime"));
          tagData.putString("lastSeenTime", data.get("lastSeenTime"));

          // Example with expected {A, B}: valid A is sent, valid C is sent and counted as excess,
          // invalid B is still sent because it is expected and counted as ignored, and invalid D
          // is dropped. That gives tagsSend 2, tagsExcess 1 and tagsIgnore 1.
          if( expected == null ) {
            tagList.pushMap(tagData);
          } else if (Integer.valueOf(data.get("isValid")) == 1) {
            tagList.pushMap(tagData);
            tagsSend++;
            // The keys of the expected map come from the JavaScript object passed to
            // startExpectedInventoryScan, so they are matched against EPC strings.
            if( expected.containsKey(data.get("epc")) == false ) {
              Log.d(TAG, "Sending Excess Tag EPC: " + data.get("epc") + ", avgRssi: " + Double.valueOf(data.get("avgRssi")) + ", fountCount: " + Integer.valueOf(data.get("found")));
              tagsExcess++;
            }
          } else {
            if(expected.containsKey(data.get("epc"))) {
              Log.d(TAG, "Ignoring Valid Tag EPC: " + data.get("epc") + ", avgRssi: " + Double.valueOf(data.get("avgRssi")) + ", fountCount: " + Integer.valueOf(data.get("found")));
              tagsIgnore++;
              tagList.pushMap(tagData);
            }
          }
        }
        Log.d(TAG, "Tag update UI  totalTags:" + tags.size() + ", tagsSent: " + tagsSend + ", validTagsIgnored: "+ tagsIgnore + ", tagsExcess: "+ tagsExcess);

        // post tags to RN Listener
        WritableMap params = Arguments.createMap();
        params.putArray("tags", tagList);
        sendEvent(mReactContext, "RFID_LIST_UPDATE", params);

      }

      // The count is recorded after sending. Rescheduling stops once the inventory is no longer
      // running, so a tick that is already pending still delivers one final update.
      mLastUpdateTagCount = mInventoryController.getTagStorage().size();
      if (mInventoryController.isRunning()) {
        mHandler.postDelayed(mTimeUpdate, 1000);
      }
    }
  };


  public static HashMap getExpectedTags() {
      return expectedTags;
  }

  public static void setExpectedTags(HashMap MyVar) {
      FkAlvitorRfidScannerModule.expectedTags = MyVar;
  }

  /**
   * Runs on every tick, even when the tag list is unchanged.
   */
  private void updateStats() {
    InventoryController.InventoryStats stats = mInventoryController.getStats();

    WritableMap params = Arguments.createMap();
    params.putDouble("elapsedSecs", stats.getElapsedSecs());
    params.putDouble("tagsPerSec", stats.getTagsPerSec());
    params.putDouble("avgTagsPerSec", stats.getAvgTagsPerSec());
    params.putDouble("maxTagsPerSec", stats.getMaxTagsPerSec());
    params.putDouble("tagsFoundInTime", stats.getTagsFoundInTime());
    params.putInt("inventoryRounds", stats.getInventoryRounds());
    params.putDouble("tagsReadTotal", stats.getTagsReadTotal());
    sendEvent(mReactContext, "INVENTORY_STATUS", params);
  }

  /**
   * JavaScript gets no result; a failure only reaches the log.
   */
  @ReactMethod
  public void setTxPower(int powerVal) {
    Log.d("Device", "set tx power " + powerVal);
    try {
      setSetupTxLevel(powerVal);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The callback receives either a map with txPower or false if reading the setting throws.
   */
  @ReactMethod
  public void getTxPower(Callback callback) {
    try {
      getSetupReadRssiFilter();
      WritableMap params = Arguments.createMap();
      params.putInt("txPower", getSetupTxPower());
      Log.d("Device", "get tx power " + params.getInt("txPower"));
      callback.invoke(params);
    } catch (Exception e) {
      e.printStackTrace();
      callback.invoke(false);
    }
  }


  @ReactMethod
  public void setRSSIFilter(int minVal, int maxVal ) {
    Log.d("Device", "set rssi " + minVal +"< " + maxVal);
    try {
      setSetupReadRssiFilter(minVal, maxVal);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @ReactMethod
  public void getRSSIFilter(Callback callback) {
    try {
      getSetupReadRssiFilter();
      WritableMap params = Arguments.createMap();
      // The filter getter returns a pair whose first element is the minimum and second the
      // maximum; it is called again for each field.
      params.putInt("min", getSetupReadRssiFilter().first);
      params.putInt("max", getSetupReadRssiFilter().second);
      Log.d("Device", "get rssi min " + params.getInt("min"));
      Log.d("Device", "get rssi max " + params.getInt("max"));
      callback.invoke(params);
    } catch (Exception e) {
      e.printStackTrace();
      callback.invoke(false);
    }
  }

  @ReactMethod
  public void setSession(int sessionVal ) {
    Log.d("Device", "set session " + sessionVal);
    try {
      setInventorySession(sessionVal);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The callback receives either a map with session or false on failure.
   */
  @ReactMethod
  public void getSession(Callback callback) {
    try {
      WritableMap params = Arguments.createMap();
      params.putInt("session", getInventorySession());
      Log.d("Device", "get session " + params.getInt("session"));
      callback.invoke(params);
    } catch (Exception e) {
      e.printStackTrace();
      callback.invoke(false);
    }
  }

  @ReactMethod
  public void setRxSensitivity(int sessionVal ) {
    Log.d("Device", "set rx sensitivity " + sessionVal);
    try {
      setSetupRxSensitivity(sessionVal);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The callback receives either a map with rxSensitivity or false on failure.
   */
  @ReactMethod
  public void getRxSensitivity(Callback callback) {
    try {
      getSetupReadRssiFilter();
      WritableMap params = Arguments.createMap();
      params.putInt("rxSensitivity", getSetupRxSensitivity());
      Log.d("Device", "get rxSensitivity " + params.getInt("rxSensitivity"));
      callback.invoke(params);
    } catch (Exception e) {
      e.printStackTrace();
      callback.invoke(false);
    }
  }

  @Override
  public void logEvent(int level, String msg) {
  }


  /**
   * Returns the same fields as the INVENTORY_STATUS event, but once, through the callback.
   */
  @ReactMethod
  public void getInventoryStats(Callback callback) {
    InventoryController.InventoryStats stats = mInventoryController.getStats();
    WritableMap params = Arguments.createMap();
    params.putDouble("elapsedSecs", stats.getElapsedSecs());
    params.putDouble("tagsPerSec", stats.getTagsPerSec());
    params.putDouble("avgTagsPerSec", stats.getAvgTagsPerSec());
    params.putDouble("maxTagsPerSec", stats.getMaxTagsPerSec());
    params.putDouble("tagsFoundInTime", stats.getTagsFoundInTime());
    params.putInt("inventoryRounds", stats.getInventoryRounds());
    params.putDouble("tagsReadTotal", stats.getTagsReadTotal());
    callback.invoke(params);
  }

  @ReactMethod
  public void isConnected(Callback callback) {
    if (bleIsConnected()) {
      callback.invoke(true);
    } else {
      callback.invoke(false);
    }
  }

  @ReactMethod
  public void isInventoryRunning(Callback callback) {
    if (mInventoryController.isRunning()) {
      callback.invoke(true);
    } else {
      callback.invoke(false);
    }
  }

  /**
   * Returns the whole tag list with no expected-tag filtering, unlike the periodic update.
   */
  @ReactMethod
  public void getFoundInventoryTags(Callback callback) {
    WritableArray tagList = new WritableNativeArray();;
    ArrayList<HashMap<String, String>> tags = mInventoryController.getTagList();
    for (int i = 0; i < tags.size(); i++) {
      HashMap<String, String> data = tags.get(i);
      WritableMap tagData = new WritableNativeMap();
      tagData.putString("key", data.get("epc"));
      tagData.putString("epc", data.get("epc"));
      tagData.putInt("rssi", Integer.valueOf(data.get("rssi")));
      tagData.putInt("timestamp", Integer.valueOf(data.get("timestamp")));
      tagData.putString("freq", data.get("freq"));
      tagData.putInt("found", Integer.valueOf(data.get("found")));
      tagData.putInt("foundPercent", Integer.valueOf(data.get("foundPercent")));
      tagData.putString("firstSeenTime", data.get("firstSeenTime"));
      tagData.putString("lastSeenTime", data.get("lastSeenTime"));


      tagList.pushMap(tagData);
    }
    callback.invoke(tagList);
  }

  @ReactMethod
  public void clearInventoryReading() {
    mInventoryController.clearReadings();
  }

  @ReactMethod
  public void connectRFID() {
    bleConnect();
  }

  @ReactMethod
  public void disconnectRFID() {
    bleDisconnect();
  }

  @ReactMethod
  public void startInventoryScan() {
    // Resetting the count to 0 means an empty storage after reset produces no list event until
    // tags appear, unless an expected map is set.
    mLastUpdateTagCount = 0;
    mInventoryController.reset();
    // Clearing the map makes the periodic update send every tag.
    setExpectedTags(null);
    try {
      mInventoryController.startInventory();
      // If startInventory throws, no tick is scheduled and no periodic events follow.
      mHandler.removeCallbacks(mTimeUpdate);
      mHandler.postDelayed(mTimeUpdate, 1500);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @ReactMethod
  public void startExpectedInventoryScan(
          ReadableMap tags) {
    mLastUpdateTagCount = 0;
    mInventoryController.reset();
    // The map is stored before the inventory starts, so it stays set even if startInventory
    // throws.
    setExpectedTags(tags.toHashMap());

    try {
      mInventoryController.startInventory();
      mHandler.removeCallbacks(mTimeUpdate);
      mHandler.postDelayed(mTimeUpdate, 1500);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @ReactMethod
  public void stopInventoryScan() {
    // Pending ticks are not removed here; the next tick sends a final update and stops because the
    // inventory no longer runs.
    mInventoryController.stopInventory();
  }

  @ReactMethod
  public void startBarcodeScan() {
    try {
      mBarcodeController.startScan();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @ReactMethod
  public void multiply(double a, double b, Promise promise) {
    // Resolves the promise with the product of the two numbers.
    promise.resolve(a * b);
  }

  @ReactMethod
  public void getDevice(Callback callback) {
    System.out.println(getDeviceName());
    callback.invoke(getDeviceName());
  }

  /**
   * The first callback receives the exception message on failure; the second receives the battery
   * information.
   */
  @ReactMethod
  public void batteryInfo(Callback callbackError, Callback batteryInfonLevel) throws Exception {
    try {
      batteryInfonLevel.invoke(bleBatteryInfo());
    } catch (Exception e) {
      e.printStackTrace();
      callbackError.invoke(e.getMessage());
    }
  }

  // BLE Connection listeners
  @Override
  public void deviceStatus(String deviceName, boolean status) {
    // Forwards BLE connection changes from the base class with the device name attached.
    WritableMap params = Arguments.createMap();
    params.putBoolean("isDeviceConnected", status);
    params.putString("deviceName", deviceName);
    sendEvent(mReactContext, "RFID_DEVICE_STATUS", params);
  }

  /**
   * Finds the reader by Bluetooth MAC address; the serial number argument is null, so only the
   * address is used for matching.
   */
  @ReactMethod
  public void connectRFIDUsingBluetoothMacAddress(String macAddress, Promise promise) {
    initNurAPIAndEventListeners();
    DeviceConnector connector = new DeviceConnector(
      this.mReactContext,
      this.mNurApi,
      null,
      macAddress,
      7
    );
    connector.setConnectionListener(new DeviceConnector.ConnectionListener() {
      @Override
      public void onDeviceFound(ConnectionSpec spec) {
        // The promise resolves with the connection state read right after connectViaSerialNumber
        // returns, which may be false if the link is not up yet.
        connectViaSerialNumber(spec);
        promise.resolve(bleIsConnected());
      }

      @Override
      public void onBondState(boolean isBonded) {
      }

      @Override
      public void onNotFound() {
        // Rejects with code DEVICE_NOT_FOUND when the connector gives up; bond state changes are
        // ignored.
        promise.reject("DEVICE_NOT_FOUND", "No reader with Bluetooth MAC " + macAddress);
      }
    });
    connector.start();
  }


  /**
   * Same flow as the MAC variant, but matching on serial number with the MAC argument null.
   */
  @ReactMethod
  public void connectRFIDUsingSerialNumber(String serialNumber, Promise promise) {
    initNurAPIAndEventListeners();
    DeviceConnector connector = new DeviceConnector(
      this.mReactContext,
      this.mNurApi,
      serialNumber,
      null,
      7
    );
    connector.setConnectionListener(new DeviceConnector.ConnectionListener() {
      @Override
      public void onDeviceFound(ConnectionSpec spec) {
        connectViaSerialNumber(spec);
        promise.resolve(bleIsConnected());
      }

      @Override
      public void onBondState(boolean isBonded) {
      }

      @Override
      public void onNotFound() {
        promise.reject("DEVICE_NOT_FOUND", "No reader with serial number " + serialNumber);
      }
    });
    connector.start();
  }

  /**
   * Each call builds a new controller from the base class NurApi and replaces the field.
   * Preferences mode 0 is MODE_PRIVATE.
   */
  public InventoryController getInventoryController(Context reactContext) {
    mInventoryController = new InventoryController(getNurApi(), reactContext.getSharedPreferences("DemoApp", 0));
    return mInventoryController;
  }

  /**
   * Each call builds a new controller and replaces the field.
   */
  public BarcodeController getBarcodeController(NurApi nurApi, AccessoryApi accessoryApi) {
    mBarcodeController = new BarcodeController(nurApi, accessoryApi);
    return mBarcodeController;
  }

  public void initAccExt(AccessoryApi ext) {
    mAccExt = ext;
  }



  /**
   * Name under which JavaScript finds this module.
   */
  @Override
  public String getName() {
    return NAME;
  }
}
