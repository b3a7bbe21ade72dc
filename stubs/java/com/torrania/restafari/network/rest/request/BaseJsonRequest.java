// Stand-in written for this project: replaces the maker's restafari library, which cannot be had.
package com.torrania.restafari.network.rest.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Request sending the parameters as a JSON body (none for GET) and answering a JSON object.
 * getHeaders returns the very map given to the constructor, so subclasses may add to it after
 * super.
 */
public class BaseJsonRequest extends Request<JSONObject> {

    protected final JSONObject parameters;
    protected final Map<String, String> headers;
    protected final Response.Listener<JSONObject> listener;

    protected BaseJsonRequest(int method, String url, JSONObject parameters, Map<String, String> headers,
                              Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.parameters = parameters;
        this.headers = headers;
        this.listener = listener;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        return getMethod() == Method.GET || parameters == null ? null
                : parameters.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * The response body as text (an empty body reads as "").
     */
    protected static String bodyOf(NetworkResponse response) throws UnsupportedEncodingException {
        return response.data == null ? ""
                : new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
    }

    /**
     * An empty body answers an empty object.
     */
    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String body = bodyOf(response).trim();
            return Response.success(body.isEmpty() ? new JSONObject() : new JSONObject(body),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        listener.onResponse(response);
    }
}
