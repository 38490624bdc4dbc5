package com.mivanor.sdk.network;

import android.content.Context;

/**
 * NetworkRequest under the names the sale processor uses: postRequest for a POST and connect to
 * send a JSON body.
 */
public class HttpRequestTask extends NetworkRequest {

    public boolean postRequest = false;
    public boolean connect = false;

    public HttpRequestTask(Context context) {
        super(context);
    }

    @Override
    public void start() {
        isPostRequest = postRequest;
        isJsonRequest = connect;
        super.start();
    }
}
