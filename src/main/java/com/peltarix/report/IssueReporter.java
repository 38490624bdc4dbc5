/*
 * Packs an issue's diagnostic files into a zip and posts it as a JSON payload through the sync
 * manager. reportIssue picks a random working folder, then generateIssueReport collects the files
 * and zips them. Those files are snapshot URIs, one text file per extra detail, a summary text
 * file, log files, several known database files and any files the caller names. sendIssueReport
 * reads the zip into a JSON body with the category and description and runs it as a blocking POST
 * task. The working folder is then deleted.
 */
package com.peltarix.report;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.alvitor.app.sync.module.enums.SyncMethod;
import com.alvitor.app.sync.module.enums.SyncPriority;
import com.alvitor.app.sync.module.model.ServerResponseModel;
import com.alvitor.app.sync.module.model.SyncException;
import com.alvitor.app.sync.module.realmModels.SyncTask;
import com.alvitor.appkit.device.FileUtils;
import com.alvitor.appkit.logging.AppLogger;
import com.alvitor.appkit.logging.LogFileManager;
import com.peltarix.datastore.SyncManager;
import com.peltarix.utils.JsonUtils;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class IssueReporter {
  public static final String ISSUE_REPORT = "ISSUE_REPORT";
  public static final String ISSUE_REPORTER = "ISSUE_REPORTER";
  public static final String TAG = "IssueReporter";
  /**
   * Created eagerly; it holds no mutable fields, so the one instance can be shared.
   */
  private static IssueReporter ourInstance = new IssueReporter();

  private IssueReporter() {}

  /**
   * Names are resolved inside the app's internal files directory; missing files are skipped
   * silently, and a null or empty list gives an empty result.
   */
  private List<Uri> addOtherFiles(Context context, List<String> otherFileNames) {
    List<Uri> otherFiles = new ArrayList<>();
    if (otherFileNames == null || otherFileNames.isEmpty()) {
      return otherFiles;
    }
    File rootDir = context.getFilesDir();
    for (String fileName : otherFileNames) {
      // The leading separator does not make the child absolute here; File(parent, child) still
      // places it under rootDir.
      File otherFile = new File(rootDir, File.separator + fileName);
      if (otherFile.exists()) {
        otherFiles.add(Uri.fromFile(otherFile));
      }
    }

    return otherFiles;
  }

  private List<Uri> addSnapshots(IssueInfo issueInfo) {
    List<Uri> snapshotUris = new ArrayList<>();
    if (issueInfo.getSnapshotUris() == null) {
      return snapshotUris;
    }
    for (String userUriString : issueInfo.getSnapshotUris()) {
      snapshotUris.add(Uri.parse(userUriString));
    }
    return snapshotUris;
  }

  private File generateIssueReport(
      Context context, IssueInfo issueInfo, String rootPath, List<String> otherFileNames)
      throws IOException {
    // Files are gathered in a fixed order: snapshots, extra details, summary file, logs, database
    // files, then caller-named files.
    List<Uri> reportFileUris = new ArrayList<>();
    reportFileUris.addAll(addSnapshots(issueInfo));
    reportFileUris.addAll(storeAdditionalDetails(context, rootPath, issueInfo));
    reportFileUris.add(Uri.fromFile(storeBasicInfo(context, rootPath, issueInfo)));

    for (File file : LogFileManager.getInstance().getLogFiles(context)) {
      reportFileUris.add(Uri.fromFile(file));
    }

    // Each known database file is attached only if it exists in internal storage; missing ones are
    // skipped.
    File rootDir = context.getFilesDir();
    File realmFile = new File(rootDir, File.separator + "sync_module_2.realm");
    if (realmFile.exists()) {
      reportFileUris.add(Uri.fromFile(realmFile));
      AppLogger.e(TAG, "Added Sync module realm file");
    }

    File engineRealmFile = new File(rootDir, File.separator + "task_engine_2.realm");
    if (engineRealmFile.exists()) {
      reportFileUris.add(Uri.fromFile(engineRealmFile));
      AppLogger.e(TAG, "Added tms engine realm file");
    }

    File deviceRealmFile = new File(rootDir, File.separator + "device_storage_2.realm");
    if (deviceRealmFile.exists()) {
      reportFileUris.add(Uri.fromFile(deviceRealmFile));
      AppLogger.e(TAG, "Added device storage engine realm file");
    }

    File imageRealmFile = new File(rootDir, File.separator + "image_storage.realm");
    if (imageRealmFile.exists()) {
      reportFileUris.add(Uri.fromFile(imageRealmFile));
      AppLogger.e(TAG, "Added image storage engine realm file");
    }

    File locationSyncRealmFile = new File(rootDir, File.separator + "location_sync_storage.realm");
    if (locationSyncRealmFile.exists()) {
      reportFileUris.add(Uri.fromFile(locationSyncRealmFile));
      AppLogger.e(TAG, "Added location sync storage realm file");
    }

    reportFileUris.addAll(addOtherFiles(context, otherFileNames));

    // The zip is named IssueReport.zip and goes into the same rootPath folder that reportIssue
    // later passes to deleteFiles.
    return FileUtils.createZip(context, reportFileUris, rootPath, "IssueReport.zip");
  }

  public static IssueReporter getInstance() {
    return ourInstance;
  }

  private ServerResponseModel sendIssueReport(
      String url, Map<String, String> queryParams, IssueInfo issueInfo, File report, Context context)
      throws IOException, SyncException, JSONException {
    Uri reportFileUri = Uri.fromFile(report);
    String reportFileName = FileUtils.getFileName(reportFileUri, context);
    // With no extractable name the method throws before reading the file, so nothing is sent.
    if (reportFileName == null) {
      Log.e(ISSUE_REPORTER, "Unable to extract file name from uri");
      throw new FileNotFoundException("Unable to extract file name from uri");
    }
    String content = FileUtils.readContent(reportFileUri, context);
    JSONObject jsonPayload = new JSONObject();
    jsonPayload.put("issue_category", issueInfo.getCategory());
    jsonPayload.put("issue_description", issueInfo.getDescription());
    // The whole zip content is held as one string in memory, and the file extension is always
    // ".zip".
    jsonPayload.put("file_content", content);
    jsonPayload.put("file_extension", ".zip");

    // Serialized through the instrumented toString wrapper instead of calling
    // jsonPayload.toString() directly.
    String rawPayload = JSONObjectInstrumentation.toString(jsonPayload);
    Log.i(ISSUE_REPORTER, "Request URL: " + url);
    if (queryParams != null) {
      // Only header names are logged; values may carry credentials
      Log.i(ISSUE_REPORTER, "Request Header: " + queryParams.keySet().toString());
    }
    // Built with a null first argument, the ISSUE_REPORT type and BLOCKING priority; queryParams
    // are sent as the request headers.
    SyncTask syncTask =
        new SyncTask(
            null, ISSUE_REPORT, url, SyncMethod.POST, queryParams, rawPayload, SyncPriority.BLOCKING);

    List<ServerResponseModel> responseModels =
        SyncManager.getInstance().executeSyncTaskWithOptions(syncTask, true);
    // A null or empty response list gives null; otherwise only the last response is returned and
    // earlier ones are dropped.
    if (responseModels == null || responseModels.isEmpty()) {
      return null;
    }
    return responseModels.get(responseModels.size() - 1);
  }

  private List<Uri> storeAdditionalDetails(Context context, String rootPath, IssueInfo issueInfo)
      throws IOException {
    List<Uri> uris = new ArrayList<>();
    // A null map writes no files; for example, key "device" produces AdditionalDetails_device.txt
    // holding the JSON-serialized value.
    if (issueInfo.getAdditionalDetails() != null) {
      for (Map.Entry<String, Object> entry : issueInfo.getAdditionalDetails().entrySet()) {
        File additionalDetailsFile =
            FileUtils.writeToFile(
                context,
                rootPath,
                "AdditionalDetails_" + entry.getKey() + ".txt",
                JsonUtils.getInstance().serializeJson(entry.getValue()),
                false);
        uris.add(Uri.fromFile(additionalDetailsFile));
      }
    }
    return uris;
  }

  private File storeBasicInfo(Context context, String rootPath, IssueInfo issueInfo)
      throws IOException {
    // Example: category "Crash" and description "App closed" give "Issue Category: Crash\n Issue
    // Description: App closed\n"; null fields print as "null".
    return FileUtils.writeToFile(
        context,
        rootPath,
        "IssueDetails.txt",
        "Issue Category: "
            + issueInfo.getCategory()
            + "\n"
            + " Issue Description: "
            + issueInfo.getDescription()
            + "\n",
        false);
  }

  /**
   * Helps to report an issue along with one or more snapshot uris
   *
   * @param url API Endpoint
   * @param queryParams http request headers if any
   * @param context Application context
   * @return the last ServerResponseModel, or null if there is none
   * @throws IOException
   * @throws SyncException
   */
  public ServerResponseModel reportIssue(
      String url,
      Map<String, String> queryParams,
      IssueInfo issueInfo,
      List<String> otherFiles,
      Context context)
      throws IOException, SyncException, JSONException {
    Log.i(ISSUE_REPORTER, "Initiating Issue Report");
    // nextInt(10000) gives 0 to 9999, so a path looks like "AlvitorAppReports/Report_4821".
    String reportPath =
        "AlvitorAppReports" + File.separator + "Report_" + new Random().nextInt(10000);
    Log.i(ISSUE_REPORTER, "Generating Zip File For Issue Report");
    // The zip must exist before sending, because sendIssueReport reads its content from disk.
    File issueReport = generateIssueReport(context, issueInfo, reportPath, otherFiles);
    Log.i(ISSUE_REPORTER, "Generated Zip File For Issue Report");
    Log.i(ISSUE_REPORTER, "Sending Issue Report");
    ServerResponseModel response =
        sendIssueReport(url, queryParams, issueInfo, issueReport, context);
    Log.i(ISSUE_REPORTER, "Deleting temporary files");
    // Reached only when generating and sending both return normally; any exception from them
    // propagates to the caller.
    FileUtils.deleteFiles(context, reportPath);
    return response;
  }
}
