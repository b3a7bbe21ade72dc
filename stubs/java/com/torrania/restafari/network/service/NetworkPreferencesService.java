// Stand-in written for this project: replaces the maker's restafari library, which cannot be had.
package com.torrania.restafari.network.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's default shared preferences, with the proxy settings the request service is built
 * with.
 */
public class NetworkPreferencesService {

    public static final String PROXY_HOST = "proxyHost";
    public static final String PROXY_PORT = "proxyPort";

    protected final Context context;

    public NetworkPreferencesService(Context context) {
        this.context = context;
    }

    public SharedPreferences getDefaultSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public String getProxyHost() {
        return getDefaultSharedPreferences().getString(PROXY_HOST, "");
    }

    public int getProxyPort() {
        return getDefaultSharedPreferences().getInt(PROXY_PORT, 0);
    }
}
