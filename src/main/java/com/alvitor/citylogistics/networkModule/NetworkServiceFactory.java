/*
 * Returns the shared NetworkServiceImpl; the repository argument takes effect only on the first
 * call.
 */
package com.alvitor.citylogistics.networkModule;

public class NetworkServiceFactory {
    public static NetworkService getNetworkService(NetworkRepository networkRepository) {
        return NetworkServiceImpl.getInstance(networkRepository);
    }
}
