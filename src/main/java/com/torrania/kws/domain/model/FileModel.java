/*
 * Tracks a file by its URL and whether it still lives only on the device. A file built from a URL
 * gets a random UUID id and starts dirty (1) and not erased (0). While dirty, image URIs point at
 * the local file path. Once dirty is 0, the image and thumbnail URIs are built by EndpointsService
 * from the stored URL. Unlike the other models, the id is a String.
 */
package com.torrania.kws.domain.model;

import android.net.Uri;
import android.text.TextUtils;

import com.torrania.kws.infrastructure.service.EndpointsService;
import com.torrania.restafari.database.DatabaseModel;
import com.torrania.restafari.database.annotations.DbField;
import com.torrania.restafari.database.annotations.DbIndex;
import com.torrania.restafari.database.annotations.DbPrimaryKey;
import com.google.gson.annotations.SerializedName;

import java.net.URI;
import java.util.UUID;

public class FileModel extends DatabaseModel {

    @SerializedName("file_id")
    @DbPrimaryKey
    protected String id;

    @SerializedName("file_url")
    @DbField
    protected String url;

    @SerializedName("file_dirty")
    @DbField
    @DbIndex
    protected int dirty;

    @SerializedName("file_erased")
    @DbField
    protected int erased;

    @SerializedName("file_type")
    @DbField
    protected String type;

    /**
     * Leaves every field at the Java default (null strings, 0 flags); only the URL constructor
     * assigns an id.
     */
    public FileModel() {
    }

    public FileModel(String url) {
        clear();
        this.url = url;
    }

    /**
     * Sets a fresh random UUID as id and marks the file dirty, so a new file counts as local until
     * the flag is cleared.
     */
    private void clear() {
        id = UUID.randomUUID().toString();
        url = "";
        type = "";
        dirty = 1;
        erased = 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDirty() {
        return dirty;
    }

    public void setDirty(int dirty) {
        this.dirty = dirty;
    }

    public int getErased() {
        return erased;
    }

    public void setErased(int erased) {
        this.erased = erased;
    }

    public String getFilePath() {
        String path = null;

        try {
            URI uri = new URI(getUrl());
            path = uri.getRawPath();
        } catch (Exception exc) {
        }

        return path;
    }

    public String getFilePathWithScheme() {
        return "file://" + getFilePath();
    }

    /**
     * Returns null for a null or empty URL instead of parsing it.
     */
    public Uri getFileUri() {
        return !TextUtils.isEmpty(getUrl()) ? Uri.parse(getUrl()) : null;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns null when the URL is null or empty.
     */
    public Uri getImageUri() {
        Uri uri;

        if (!TextUtils.isEmpty(getUrl())) {
            // Dirty files are still local, clean ones are served by the backend
            String path = getDirty() != 0 ? getFilePathWithScheme() : EndpointsService.fromImagePath(getUrl());
            uri = Uri.parse(path);
        } else {
            uri = null;
        }

        return uri;
    }

    /**
     * Gives a thumbnail only for clean files (dirty == 0) with a URL; a dirty or URL-less file
     * yields null.
     */
    public Uri getThumbnailImageUri() {
        Uri uri;

        if (!TextUtils.isEmpty(getUrl()) && getDirty() == 0) {
            uri = Uri.parse(EndpointsService.fromImageThumbnailPath(getUrl()));
        } else {
            uri = null;
        }

        return uri;
    }
}
