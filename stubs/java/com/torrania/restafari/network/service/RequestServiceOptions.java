// Stand-in written for this project: replaces the maker's restafari library, which cannot be had.
package com.torrania.restafari.network.service;

import com.android.volley.RetryPolicy;

/**
 * Settings of RequestService: an HTTP proxy (used when the host is not empty) and the retry
 * policy every request gets. The unsafe-conversions flag is only kept: responses are always
 * parsed with a plain Gson.
 */
public class RequestServiceOptions {

    protected String proxyHost = "";
    protected int proxyPort;
    protected RetryPolicy defaultRetryPolicy;
    protected boolean unsafeConversions;

    public String getProxyHost() {
        return proxyHost;
    }

    public int getProxyPort() {
        return proxyPort;
    }

    public RetryPolicy getDefaultRetryPolicy() {
        return defaultRetryPolicy;
    }

    public boolean isUnsafeConversions() {
        return unsafeConversions;
    }

    public static class Builder {

        protected final RequestServiceOptions options = new RequestServiceOptions();

        public Builder setProxyHost(String proxyHost) {
            options.proxyHost = proxyHost;
            return this;
        }

        public Builder setProxyPort(int proxyPort) {
            options.proxyPort = proxyPort;
            return this;
        }

        public Builder setDefaultRetryPolicy(RetryPolicy retryPolicy) {
            options.defaultRetryPolicy = retryPolicy;
            return this;
        }

        public Builder setUnsafeConversions(boolean unsafeConversions) {
            options.unsafeConversions = unsafeConversions;
            return this;
        }

        public RequestServiceOptions build() {
            return options;
        }
    }
}
