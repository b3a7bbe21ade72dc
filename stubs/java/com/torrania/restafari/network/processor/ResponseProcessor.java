// Stand-in written for this project: replaces the maker's restafari library, which cannot be had.
package com.torrania.restafari.network.processor;

import android.content.Context;
import android.util.Log;

import com.torrania.restafari.network.rest.request.RequestConfiguration;

/**
 * Handles the outcome of a request; RequestService creates a new instance (no-argument
 * constructor) per outcome and calls it on the main thread, before the receivers are told.
 */
public abstract class ResponseProcessor<T> {

    /**
     * model is the response parsed by Gson into the configuration's model class.
     */
    public abstract void handleResponse(Context context, RequestConfiguration requestConfiguration, T model);

    /**
     * statusCode is 0 when no response came; message is the response body, or the error's message.
     */
    public void handleError(Context context, RequestConfiguration requestConfiguration, int statusCode, String message) {
        Log.e(getClass().getSimpleName(), "Request " + requestConfiguration.getRequestClass().getSimpleName()
                + " failed (" + statusCode + "): " + message);
    }
}
