/*
 * Describes a plague type, with an id and a name, loaded from JSON, stored with the id as primary
 * key, and passed as a Parcelable. writeToParcel and the parcel constructor agree on the order, id
 * then name.
 */
package com.torrania.kws.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.torrania.restafari.database.annotations.DbField;
import com.torrania.restafari.database.annotations.DbPrimaryKey;
import com.google.gson.annotations.SerializedName;

public class PlagueTypeModel extends BaseModel implements Parcelable {

    @SerializedName("pt_id")
    @DbField
    @DbPrimaryKey
    protected long id;

    @SerializedName("pt_name")
    @DbField
    protected String name;

    @Override
    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel order is long id, then String name; the Parcel constructor depends on it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
    }

    public PlagueTypeModel() {
    }

    protected PlagueTypeModel(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
    }

    /**
     * Android uses this static creator to rebuild instances and arrays from a parcel.
     */
    public static final Parcelable.Creator<PlagueTypeModel> CREATOR = new Parcelable.Creator<PlagueTypeModel>() {
        @Override
        public PlagueTypeModel createFromParcel(Parcel source) {
            return new PlagueTypeModel(source);
        }

        @Override
        public PlagueTypeModel[] newArray(int size) {
            return new PlagueTypeModel[size];
        }
    };
}
