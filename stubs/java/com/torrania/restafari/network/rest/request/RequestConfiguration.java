// Stand-in written for this project: replaces the maker's restafari library, which cannot be had.
package com.torrania.restafari.network.rest.request;

import com.android.volley.Request;
import com.torrania.restafari.network.processor.ResponseProcessor;

/**
 * What RequestService needs for one request: the request class (with the constructor
 * (JSONObject, Map, Response.Listener, Response.ErrorListener)), the processor class and the
 * class the response is parsed into.
 */
public class RequestConfiguration {

    protected final Class<? extends Request> requestClass;
    protected final Class<? extends ResponseProcessor> processorClass;
    protected final Class<?> modelClass;

    public RequestConfiguration(Class<? extends Request> requestClass, Class<? extends ResponseProcessor> processorClass,
                                Class<?> modelClass) {
        this.requestClass = requestClass;
        this.processorClass = processorClass;
        this.modelClass = modelClass;
    }

    public Class<? extends Request> getRequestClass() {
        return requestClass;
    }

    public Class<? extends ResponseProcessor> getProcessorClass() {
        return processorClass;
    }

    public Class<?> getModelClass() {
        return modelClass;
    }
}
