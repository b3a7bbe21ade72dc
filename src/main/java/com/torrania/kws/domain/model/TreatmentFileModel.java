/*
 * Links a file id to a treatment through the treatment's uuid string and carries integer dirty and
 * erased markers. Unlike the other models, it extends DatabaseModel directly and its primary key
 * is a String.
 */
package com.torrania.kws.domain.model;

import com.torrania.restafari.database.DatabaseModel;
import com.torrania.restafari.database.annotations.DbField;
import com.torrania.restafari.database.annotations.DbIndex;
import com.torrania.restafari.database.annotations.DbPrimaryKey;
import com.google.gson.annotations.SerializedName;

import java.util.UUID;

public class TreatmentFileModel extends DatabaseModel {
    @DbPrimaryKey
    @SerializedName("trf_id")
    protected String id;
    @DbField
    @SerializedName("trf_file_id")
    protected String idFile;
    @DbField
    @DbIndex
    @SerializedName("trf_tr_uuid")
    protected String uuidTreatment;
    @DbField
    @SerializedName("trf_dirty")
    protected int dirty;
    @DbField
    @SerializedName("trf_erased")
    protected int erased;

    /**
     * Leaves id and both strings null and both markers 0. Only the two-argument constructor
     * assigns a random id.
     */
    public TreatmentFileModel() {
    }

    /**
     * clear must run before the two assignments. It generates a fresh random UUID for id, sets
     * dirty to 1 and erased to 0, and also nulls idFile and uuidTreatment, so running it
     * afterwards would wipe the arguments.
     */
    public TreatmentFileModel(String idFile, String idTreatment) {
        clear();
        this.idFile = idFile;
        this.uuidTreatment = idTreatment;
    }

    private void clear() {
        this.id = UUID.randomUUID().toString();
        this.idFile = null;
        this.uuidTreatment = null;
        this.dirty = 1;
        this.erased = 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdFile() {
        return idFile;
    }

    public void setIdFile(String idFile) {
        this.idFile = idFile;
    }

    /**
     * Returns the treatment uuid stored under trf_tr_uuid, not a numeric id.
     */
    public String getIdTreatment() {
        return uuidTreatment;
    }

    public void setIdTreatment(String idTreatment) {
        this.uuidTreatment = idTreatment;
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
}
