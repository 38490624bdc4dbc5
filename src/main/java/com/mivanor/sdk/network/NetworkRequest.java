/*
 * start fixes the target URL and body on the caller's thread, then a new thread named after the
 * runtime class opens the connection, POSTs the body when asked, reads the whole answer and calls
 * handleResponse. That callback therefore runs on the worker thread, not on the thread that called
 * start. Subclasses change the outcome by overriding handleResponse or onResponse; the default
 * onResponse does nothing, so the base class alone discards every answer.
 */
package com.mivanor.sdk.network;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * One HTTP exchange with the gateway, run on its own thread. The answer goes to
 * handleResponse(response, message, code), which by default hands it to onResponse: an empty
 * message means the body arrived; otherwise message tells the failure and code is "803" (connection
 * reset), "804" (no answer in time) or the HTTP status.
 */
public class NetworkRequest {

    public enum ServerType { MIVANOR }

    protected Context context;
    /** Where the request goes: requestUrl when set, else url. */
    public String url = "";
    public String requestUrl = "";
    /**
     * Sent only for POST requests, encoded as UTF-8; a GET never writes it.
     */
    public String requestBody = "";
    /**
     * isPostRequest and isJsonRequest are read by the worker thread when it runs, unlike the URL
     * and body, which start captures beforehand.
     */
    public boolean isPostRequest = false;
    public boolean isJsonRequest = false;
    public ServerType serverType = ServerType.MIVANOR;

    public NetworkRequest(Context context) {
        this.context = context;
    }

    public void start() {
        // A null or empty requestUrl falls back to url; a URL that cannot be parsed fails inside
        // the thread with an empty code.
        final String target = requestUrl != null && requestUrl.length() > 0 ? requestUrl : url;
        final String body = requestBody;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String response = "", message = "", code = "";
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL(target).openConnection();
                    // 30 s to connect and 60 s for each read; running out of either raises
                    // SocketTimeoutException, which is reported as code 804.
                    c.setConnectTimeout(30000);
                    c.setReadTimeout(60000);
                    // The Content-Type header is set even on a GET: application/json when
                    // isJsonRequest, otherwise text/plain.
                    c.setRequestProperty("Content-Type", isJsonRequest ? "application/json" : "text/plain");
                    // Without this branch the connection keeps HttpURLConnection's default method,
                    // GET.
                    if (isPostRequest) {
                        c.setRequestMethod("POST");
                        c.setDoOutput(true);
                        // try-with-resources closes the stream, ending the body before the status
                        // is read.
                        try (OutputStream out = c.getOutputStream()) {
                            out.write(body.getBytes(StandardCharsets.UTF_8));
                        }
                    }
                    int status = c.getResponseCode();
                    // getInputStream throws for statuses of 400 and above, so those are read from
                    // the error stream, which can be null; the response then stays empty.
                    InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    if (in != null) {
                        try {
                            byte[] buf = new byte[4096];
                            // Copies the body 4096 bytes at a time until the end of the stream.
                            for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
                        } finally {
                            in.close();
                        }
                    }
                    response = bytes.toString("UTF-8");
                    // Any status other than 200 counts as a failure, including other 2xx codes: a
                    // 500 with body X gives message "HTTP 500 X" and code "500", while response
                    // still holds X.
                    if (status != HttpURLConnection.HTTP_OK) {
                        message = "HTTP " + status + " " + response;
                        code = "" + status;
                    }
                } catch (SocketTimeoutException e) {
                    // The message is the exception's text, or "null" when it has none.
                    message = String.valueOf(e.getMessage());
                    code = "804";
                } catch (SocketException e) {
                    message = String.valueOf(e.getMessage());
                    // ConnectException is also a SocketException, so a refused connection reports
                    // 803 as well.
                    code = "803";
                } catch (Exception e) {
                    // Any other failure, such as a bad URL or an unknown host, leaves code empty;
                    // only the non-empty message marks it as a failure.
                    message = String.valueOf(e);
                }
                handleResponse(response, message, code);
            }
        }, getClass().getSimpleName()).start();
    }

    /**
     * Hook between the transport and onResponse; by default it passes all three values through
     * unchanged.
     */
    public void handleResponse(String response, String message, String code) {
        onResponse(response, message, code);
    }

    public void onResponse(String response, String message, String code) {
    }
}
