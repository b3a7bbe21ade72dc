// Stand-in written for this project: replaces the maker's restafari library, which cannot be had.
package com.torrania.restafari.network.helper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request parameters: a JSONObject with put helpers that throw no checked exception, plus the
 * files that a multipart request sends as file parts.
 */
public class RequestParameters extends JSONObject {

    protected final Map<String, String> attachments = new LinkedHashMap<>();

    /**
     * A null value is kept as JSON null, so the key is still sent.
     */
    public void putString(String name, String value) {
        putObject(name, value != null ? value : JSONObject.NULL);
    }

    public void putInt(String name, int value) {
        putObject(name, value);
    }

    public void putLong(String name, long value) {
        putObject(name, value);
    }

    public void putObject(String name, Object value) {
        try {
            put(name, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * The file at path is sent as the part called name.
     */
    public void addAttachment(String name, String path) {
        attachments.put(name, path);
    }

    public Map<String, String> getAttachments() {
        return attachments;
    }

    /**
     * "" for null or empty parameters, else "?key=value&..." with keys and values URL-encoded.
     */
    public static String getUrlQuery(JSONObject parameters) {
        if (parameters == null || parameters.length() == 0) return "";
        StringBuilder query = new StringBuilder();
        try {
            for (Iterator<String> keys = parameters.keys(); keys.hasNext(); ) {
                String key = keys.next();
                query.append(query.length() == 0 ? '?' : '&')
                        .append(URLEncoder.encode(key, "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(parameters.opt(key)), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return query.toString();
    }
}
