package com.peltarix.datastore;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.alvitor.app.sync.module.enums.SyncMethod;
import com.alvitor.app.sync.module.enums.SyncPriority;
import com.alvitor.app.sync.module.model.ServerResponseModel;
import com.alvitor.app.sync.module.model.SyncException;
import com.alvitor.app.sync.module.realmModels.SyncTask;
import com.alvitor.appkit.device.DeviceUtils;
import com.alvitor.appkit.locator.LocationListener2;
import com.alvitor.appkit.locator.LocationRequest2;
import com.alvitor.appkit.locator.provider.LocationUpdates;
import com.alvitor.appkit.logging.AppLogger;
import com.alvitor.appkit.model.BatteryInfo;
import com.alvitor.appkit.model.BatteryInfoReader;
import com.peltarix.data.CacheRepository;
import com.peltarix.data.MessageRepository;
import com.peltarix.device.DeviceInfo;
import com.peltarix.device.SosHelper;
import com.peltarix.report.IssueInfo;
import com.peltarix.report.IssueReporter;
import com.peltarix.service.ImageCacheManager;
import com.peltarix.service.ImageCacheService;
import com.peltarix.storage.core.RealmManager;
import com.peltarix.storage.models.Message;
import com.peltarix.utils.AppConstants;
import com.peltarix.utils.AppPreferenceUtils;
import com.peltarix.utils.AppSharedPreferences;
import com.peltarix.utils.JsonUtils;
import com.peltarix.utils.PathConstants;
import com.peltarix.utils.ResponseUtils;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device side of the app: its key/value cache and image cache (device storage), preferences,
 * app config and login data, messages, issue reports, SOS, device state and location requests.
 * init must run before anything else.
 */
public class DeviceController {

    private static final String TAG = "DeviceController";
    /** Where issue reports are posted, on the sync base URL. */
    private static final String ISSUE_REPORT_PATH = "/v1/issue/report";
    private static final DeviceController instance = new DeviceController();

    private Context context;
    private Activity activity;
    private boolean initialized = false;

    public static DeviceController getInstance() {
        return instance;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void init(Context context, String encKey) {
        this.context = context;
        RealmManager.initialize(context, encKey);
        AppPreferenceUtils.initialise(context, "device_storage");
        AppSharedPreferences.initialise(context);
        initialized = true;
    }

    private List<ServerResponseModel> get(String path) throws SyncException {
        return SyncManager.getInstance().executeSyncTask(
                new SyncTask(null, null, path, SyncMethod.GET, null, null, SyncPriority.BLOCKING));
    }

    /** Fetches the app config from the server and keeps it. */
    public void fetchAppConfig() throws Exception {
        AppPreferenceUtils.getInstance().saveDeviceConfig(ResponseUtils.getResponseAsJSONObject(get(PathConstants.APP_CONFIG)).toString());
    }

    /** @return the app config last fetched, or null */
    public JSONObject getAppConfig() {
        String config = AppPreferenceUtils.getInstance().getDeviceConfig();
        try {
            return config == null ? null : new JSONObject(config);
        } catch (JSONException e) {
            AppLogger.error(TAG, "Stored app config is not JSON: " + e.getMessage());
            return null;
        }
    }

    /** @return the object under key in the app config, or null */
    public JSONObject getConfigValue(String key) {
        JSONObject config = getAppConfig();
        return config == null ? null : config.optJSONObject(key);
    }

    public void saveLoginData(String loginData) {
        AppPreferenceUtils.getInstance().saveLoginInfo(loginData);
    }

    public String getLoginData() {
        return AppPreferenceUtils.getInstance().getLoginInfo();
    }

    /** Fetches the smart-check metadata (a JSON array) and caches it; false when it could not be had. */
    public boolean fetchSmartChecks() {
        try {
            Object metadata = ResponseUtils.getResponseModel(get(PathConstants.SMART_CHECKS_METADATA)).getResults();
            if (metadata instanceof JSONArray) {
                saveToCache(AppConstants.KEY_SMART_CHECKS_METADATA, metadata.toString());
                return true;
            }
        } catch (Exception e) {
            AppLogger.error(TAG, "Unable to fetch smart checks metadata: " + e.getMessage());
        }
        return false;
    }

    public String getSmartChecksMetadata() {
        return getCachedString(AppConstants.KEY_SMART_CHECKS_METADATA);
    }

    public Set<String> getImageUrls() {
        String urls = getCachedString(AppConstants.KEY_SMART_INSTRUCTION_IMAGE_URLS);
        return urls == null ? new HashSet<String>() : JsonUtils.getInstance().<Set<String>>deserializeJson(urls, new TypeToken<Set<String>>() {
        }.getType());
    }

    public void saveImageUrls(Set<String> imageUrls) {
        saveToCache(AppConstants.KEY_SMART_INSTRUCTION_IMAGE_URLS, JsonUtils.getInstance().serializeJson(imageUrls));
    }

    public void saveToCache(String key, String value) {
        CacheRepository.saveKeyValue(key, value);
    }

    public String getCachedString(String key) {
        return CacheRepository.getValue(key);
    }

    public Map<String, String> getCachedStrings(List<String> keys) {
        return CacheRepository.getKeyValueMap(keys);
    }

    public void saveToPreferences(String key, String value) {
        AppPreferenceUtils.getInstance().putString(key, value);
    }

    public String getPreference(String key) {
        return AppPreferenceUtils.getInstance().getString(key, null);
    }

    /** @return the file of a cached image URL, or null */
    public String resolveImageUrl(String url) {
        return CacheRepository.getImageLocation(url);
    }

    /** Downloads the image unless cached; returns its file, "" when it could not be had, or NO_INTERNET. */
    public String cacheImage(String url) {
        String location = resolveImageUrl(url);
        if (location != null) {
            return location;
        }
        if (!DeviceUtils.isNetworkConnected(context)) {
            return "NO_INTERNET";
        }
        List<String> urls = new ArrayList<>();
        urls.add(url);
        ImageCacheManager.getInstance().downloadImages(ImageCacheService.buildImagesPath(context.getFilesDir().getPath()), urls);
        location = resolveImageUrl(url);
        return location == null ? "" : location;
    }

    /** Clears the device storage: image cache and key/value cache. */
    public boolean clearImageCache() {
        return CacheRepository.deleteAll();
    }

    /** Has ImageCacheService cache these image URLs (and drop the others). */
    public void startImageCacheService(Set<String> imageUrls) {
        context.startService(new Intent(context, ImageCacheService.class)
                .putExtra("baseDirectory", context.getFilesDir().getPath())
                .putStringArrayListExtra("imageUrlList", new ArrayList<>(imageUrls)));
    }

    public void saveMessage(Message message) {
        MessageRepository.saveMessage(message);
    }

    public List<Message> getMessages() {
        return MessageRepository.getMessages();
    }

    /** Reports an issue (JSON of IssueInfo) with the app's logs and storage, as the logged-in user. */
    public ServerResponseModel reportIssue2(String issueJson) throws IOException, SyncException, JSONException {
        return reportPreloginIssue(issueJson, null);
    }

    /** Reports an issue with these request headers (before login, the caller gives them). */
    public ServerResponseModel reportPreloginIssue(String issueJson, Map<String, String> headers) throws IOException, SyncException, JSONException {
        IssueInfo issueInfo = JsonUtils.getInstance().deserializeJson(issueJson, IssueInfo.class);
        return IssueReporter.getInstance().reportIssue(ISSUE_REPORT_PATH, headers, issueInfo, null, context);
    }

    public BatteryInfo getDeviceDetails() {
        return BatteryInfoReader.getBatteryInfo(context);
    }

    /** @return the device state (DeviceInfo), or null when it could not be read */
    public JSONObject getLocationInfo() {
        try {
            return DeviceInfo.getDeviceInfo(context);
        } catch (JSONException e) {
            AppLogger.error(TAG, "Unable to read device info: " + e.getMessage());
            return null;
        }
    }

    public String getDeviceInfo() {
        JSONObject info = getLocationInfo();
        return info == null ? null : info.toString();
    }

    public Map<String, Object> getDeviceMap() {
        String info = getDeviceInfo();
        return info == null ? null : JsonUtils.getInstance().<Map<String, Object>>deserializeJson(info, new TypeToken<Map<String, Object>>() {
        }.getType());
    }

    public String getAppVersion() {
        return DeviceUtils.getAppVersion(context);
    }

    public int getNetworkSignalStrength() {
        return DeviceUtils.getCellSignalStrength(context);
    }

    public void requestLocation(LocationRequest2 request, LocationListener2 listener) {
        LocationUpdates.requestLocation(context, request, listener);
    }

    public void requestLastLocation(LocationListener2 listener) {
        LocationUpdates.requestLastLocation(context, listener);
    }

    public void onActivityReady(Activity activity) {
        this.activity = activity;
    }

    /** Calls the number, or opens the dialler with it when the app may not call. */
    public void checkPermissionsForUser(Activity activity, String number) {
        Activity host = activity != null ? activity : this.activity;
        boolean mayCall = host.checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
        host.startActivity(new Intent(mayCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    public void setSosTriggered(boolean sos) throws Exception {
        new SosHelper().setSosEnabled(sos, context);
    }
}
