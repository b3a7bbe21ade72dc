// Stand-in written for this project: replaces the maker's restafari library, which cannot be had.
package com.torrania.restafari.network.rest.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Request sending the parameters as a JSON object body (none for GET) and answering a JSON
 * array. getHeaders returns the very map given to the constructor.
 */
public class BaseJsonArrayRequest extends Request<JSONArray> {

    protected final JSONObject parameters;
    protected final Map<String, String> headers;
    protected final Response.Listener<JSONArray> listener;

    protected BaseJsonArrayRequest(int method, String url, JSONObject parameters, Map<String, String> headers,
                                   Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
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

    @Override
    protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
        try {
            String body = BaseJsonRequest.bodyOf(response).trim();
            return Response.success(body.isEmpty() ? new JSONArray() : new JSONArray(body),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONArray response) {
        listener.onResponse(response);
    }
}
