// Stand-in for the Aliyun Log Service (SLS) Android SDK (aliyun-log-android-sdk, not served by any
// registry), under the shrunk names util/LogUploader calls. Only the settings the app makes.
package com.aliyun.sls.android.sdk;

public class ClientConfiguration {
    public enum NetworkPolicy {
        WWAN_OR_WIFI
    }

    private int maxConcurrentRequest;

    /** setConnectionTimeout, in ms */
    public void l(int connectionTimeout) {
    }

    /** setSocketTimeout, in ms */
    public void o(int socketTimeout) {
    }

    /** setMaxConcurrentRequest */
    public void m(int maxConcurrentRequest) {
        this.maxConcurrentRequest = maxConcurrentRequest;
    }

    /** setMaxErrorRetry */
    public void n(int maxErrorRetry) {
    }

    /** setCachable: keep failed posts to send later */
    public void j(boolean cachable) {
    }

    /** setConnectType */
    public void k(NetworkPolicy networkPolicy) {
    }

    /** getMaxConcurrentRequest */
    public int a() {
        return maxConcurrentRequest;
    }
}
