package com.mivanor.sdk.network;

/**
 * A caller's own transport, handed to MSWisepadController.getInstance; callers pass null and the
 * SDK uses NetworkRequest.
 */
public interface NetworkClient {
}
