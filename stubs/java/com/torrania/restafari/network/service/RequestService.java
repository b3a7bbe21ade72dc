// Stand-in written for this project: replaces the maker's restafari library, which cannot be had.
package com.torrania.restafari.network.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.torrania.restafari.network.helper.NetworkLogHelper;
import com.torrania.restafari.network.processor.ResponseProcessor;
import com.torrania.restafari.network.rest.request.RequestConfiguration;

import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Runs the app's requests on a Volley queue. addRequest builds the request at once and returns
 * its id. Volley answers on the main thread; there the response is parsed by Gson into the
 * configured model class and handed to a new instance of the processor class, and then the
 * outcome goes to every ResponseReceiverService that registered the id.
 */
public class RequestService {

    private static final String TAG = "RequestService";

    protected static RequestService instance;

    protected final Context context;
    protected final RequestServiceOptions options;
    protected final PersistentCookieStore persistentCookieStore = new PersistentCookieStore();
    protected final RequestQueue requestQueue;
    protected final Gson gson = new Gson();
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected final AtomicLong lastRequestId = new AtomicLong();
    protected final Map<Long, List<ResponseReceiverService>> receivers = new HashMap<>();
    /** Outcomes that came before any receiver registered their id. */
    protected final Map<Long, ResponseReceiverService.Outcome> unclaimedOutcomes = new HashMap<>();

    /**
     * A new init (e.g. a new Application in tests) stops the previous queue.
     */
    public static void init(Context context, RequestServiceOptions options) {
        if (instance != null) instance.requestQueue.stop();
        instance = new RequestService(context, options);
    }

    public static RequestService getInstance() {
        return instance;
    }

    protected RequestService(Context context, RequestServiceOptions options) {
        this.context = context.getApplicationContext();
        this.options = options;
        CookieHandler.setDefault(new CookieManager(persistentCookieStore, CookiePolicy.ACCEPT_ALL));
        requestQueue = Volley.newRequestQueue(this.context, createHttpStack());
    }

    protected BaseHttpStack createHttpStack() {
        if (TextUtils.isEmpty(options.getProxyHost())) {
            return new HurlStack();
        }
        final Proxy proxy = new Proxy(Proxy.Type.HTTP,
                InetSocketAddress.createUnresolved(options.getProxyHost(), options.getProxyPort()));
        return new HurlStack() {
            @Override
            protected HttpURLConnection createConnection(URL url) throws IOException {
                HttpURLConnection connection = (HttpURLConnection) url.openConnection(proxy);
                connection.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects());
                return connection;
            }
        };
    }

    public PersistentCookieStore getPersistentCookieStore() {
        return persistentCookieStore;
    }

    public long addRequest(RequestConfiguration configuration, JSONObject parameters) {
        return addRequest(configuration, parameters, null);
    }

    /**
     * Builds the request class with (parameters, a new mutable copy of headers, listener, error
     * listener), gives it the default retry policy and queues it. A request that cannot be built
     * (its constructor throws, e.g. for an unreadable attachment) is reported as an error with
     * status 0.
     */
    public long addRequest(final RequestConfiguration configuration, JSONObject parameters, Map<String, String> headers) {
        final long requestId = lastRequestId.incrementAndGet();
        Response.Listener<Object> listener = response -> onResponse(requestId, configuration, response);
        Response.ErrorListener errorListener = error -> onError(requestId, configuration, error);

        Request<?> request;
        try {
            request = configuration.getRequestClass()
                    .getConstructor(JSONObject.class, Map.class, Response.Listener.class, Response.ErrorListener.class)
                    .newInstance(parameters, headers != null ? new HashMap<>(headers) : new HashMap<String, String>(),
                            listener, errorListener);
        } catch (InvocationTargetException e) {
            Log.e(TAG, "Cannot build " + configuration.getRequestClass().getName(), e.getCause());
            final String message = String.valueOf(e.getCause());
            mainHandler.post(() -> onFailure(requestId, configuration, 0, message));
            return requestId;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No constructor (JSONObject, Map, Listener, ErrorListener) in "
                    + configuration.getRequestClass().getName(), e);
        }
        if (options.getDefaultRetryPolicy() != null) {
            request.setRetryPolicy(options.getDefaultRetryPolicy());
        }
        if (NetworkLogHelper.LOG_DEBUG_INFO) {
            Log.d(TAG, "#" + requestId + " " + request.getClass().getSimpleName() + " " + request.getUrl()
                    + (parameters != null ? " " + parameters : ""));
        }
        requestQueue.add(request);
        return requestId;
    }

    @SuppressWarnings("unchecked")
    protected void onResponse(long requestId, RequestConfiguration configuration, Object response) {
        if (NetworkLogHelper.LOG_DEBUG_INFO) {
            Log.d(TAG, "#" + requestId + " answered " + response);
        }
        Object model;
        try {
            model = configuration.getModelClass() != null
                    ? gson.fromJson(response.toString(), configuration.getModelClass()) : null;
        } catch (JsonParseException e) {
            onFailure(requestId, configuration, 0, e.toString());
            return;
        }
        ResponseProcessor<Object> processor = newProcessor(configuration);
        if (processor != null) {
            processor.handleResponse(context, configuration, model);
        }
        deliver(new ResponseReceiverService.Outcome(requestId, true, 0, null));
    }

    protected void onError(long requestId, RequestConfiguration configuration, VolleyError error) {
        int statusCode = error.networkResponse != null ? error.networkResponse.statusCode : 0;
        String message = error.networkResponse != null && error.networkResponse.data != null
                ? new String(error.networkResponse.data, StandardCharsets.UTF_8)
                : error.getMessage() != null ? error.getMessage() : error.toString();
        onFailure(requestId, configuration, statusCode, message);
    }

    protected void onFailure(long requestId, RequestConfiguration configuration, int statusCode, String message) {
        if (NetworkLogHelper.LOG_DEBUG_INFO) {
            Log.d(TAG, "#" + requestId + " failed (" + statusCode + "): " + message);
        }
        ResponseProcessor<Object> processor = newProcessor(configuration);
        if (processor != null) {
            processor.handleError(context, configuration, statusCode, message);
        }
        deliver(new ResponseReceiverService.Outcome(requestId, false, statusCode, message));
    }

    @SuppressWarnings("unchecked")
    protected ResponseProcessor<Object> newProcessor(RequestConfiguration configuration) {
        if (configuration.getProcessorClass() == null) return null;
        try {
            return configuration.getProcessorClass().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + configuration.getProcessorClass().getName(), e);
        }
    }

    protected void deliver(ResponseReceiverService.Outcome outcome) {
        List<ResponseReceiverService> registered;
        synchronized (this) {
            registered = receivers.remove(outcome.requestId);
            if (registered == null) unclaimedOutcomes.put(outcome.requestId, outcome);
        }
        if (registered != null) {
            for (ResponseReceiverService receiver : registered) {
                receiver.deliver(outcome);
            }
        }
    }

    void addReceiver(long requestId, final ResponseReceiverService receiver) {
        final ResponseReceiverService.Outcome outcome;
        synchronized (this) {
            outcome = unclaimedOutcomes.remove(requestId);
            if (outcome == null) {
                List<ResponseReceiverService> registered = receivers.get(requestId);
                if (registered == null) receivers.put(requestId, registered = new ArrayList<>());
                registered.add(receiver);
            }
        }
        if (outcome != null) {
            mainHandler.post(() -> receiver.deliver(outcome));
        }
    }
}
