/*
 * Builds API and image URLs. Debug builds use development hosts and release builds use production
 * ones. App.isBrasil() chooses between the regular and the Brasil host at each call. The fromPath
 * overloads join the base URL with a path, optionally an ID segment, and a query string built from
 * JSON parameters.
 */
package com.torrania.kws.infrastructure.service;

import com.torrania.kws.App;
import com.torrania.kws.BuildConfig;
import com.torrania.restafari.network.helper.RequestParameters;

import org.json.JSONObject;

public class EndpointsService {
    /**
     * Resolved once from BuildConfig.DEBUG when the class loads; the getters below switch only on
     * region.
     */
    public static final String BASE_URL = BuildConfig.DEBUG
            ? "https://dev.field-api.example/api"
            : "https://field-api.example/api";

    public static final String BASE_BR_URL = BuildConfig.DEBUG
            ? "https://dev-br.field-api.example/api"
            : "https://br.field-api.example/api";


    public static final String IMAGE_URL = BuildConfig.DEBUG
            ? "https://dev.field-api.example/assets/photos/"
            : "https://field-api.example/assets/photos/";

    public static final String IMAGE_BR_URL = BuildConfig.DEBUG
            ? "https://dev-br.field-api.example/assets/photos/"
            : "https://br.field-api.example/assets/photos/";

    public static final String IMAGE_THUMB_URL = BuildConfig.DEBUG
            ? "https://dev.field-api.example/assets/photos/thumb/"
            : "https://field-api.example/assets/photos/thumb/";

    public static final String IMAGE_BR_THUMB_URL = BuildConfig.DEBUG
            ? "https://dev-br.field-api.example/assets/photos/thumb/"
            : "https://br.field-api.example/assets/photos/thumb/";

    public static String getBaseUrl() {
        return App.isBrasil() ? BASE_BR_URL : BASE_URL;
    }

    public static String getImageUrl() {
        return App.isBrasil() ? IMAGE_BR_URL : IMAGE_URL;
    }

    public static String getImageThumbUrl() {
        return App.isBrasil() ? IMAGE_BR_THUMB_URL : IMAGE_THUMB_URL;
    }


    public static String fromPath(String path) {
        return getBaseUrl() + path;
    }

    /**
     * The parameters are turned into a query by RequestParameters.getUrlQuery and appended
     * directly after the path.
     */
    public static String fromPath(String path, JSONObject parameters) {
        return fromPath(path + RequestParameters.getUrlQuery(parameters));
    }


    /**
     * Appends the value of idFieldName as an extra path segment when present. Example: path
     * "/treatments", parameters containing id 5, and idFieldName "id" give the base URL +
     * "/treatments/5" + query.
     */
    public static String fromPath(String path, JSONObject parameters, String idFieldName) {
        try {
            // If the ID parameter is set, concatenate the path with the ID
            long id = parameters.getLong(idFieldName);
            if (!path.endsWith("/")) {
                path += "/";
            }
            path += String.valueOf(id);
        } catch (Exception e) {
            // No ID param
        }

        // The same parameters, including the ID field, are still passed to getUrlQuery; the ID is
        // not removed here.
        return fromPath(path + RequestParameters.getUrlQuery(parameters));
    }

    public static String fromImagePath(String imageName) {
        return getImageUrl() + imageName;
    }

    public static String fromImageThumbnailPath(String imageName) {
        return getImageThumbUrl() + imageName;
    }
}
