/*
 * Describes an evaluation type, with an id and a name, filled from JSON, stored in the database
 * with the id as primary key, and passed between components as a Parcelable. writeToParcel writes
 * id then name, and the parcel constructor reads them back in that same order.
 */
package com.torrania.kws.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.torrania.restafari.database.annotations.DbField;
import com.torrania.restafari.database.annotations.DbPrimaryKey;
import com.google.gson.annotations.SerializedName;

public class EvaluationTypeModel extends BaseModel implements Parcelable {

    @SerializedName("et_id")
    @DbField
    @DbPrimaryKey
    protected long id;

    @SerializedName("et_name")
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

    public EvaluationTypeModel() {
    }

    protected EvaluationTypeModel(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
    }

    /**
     * Android uses this static creator to rebuild instances and arrays from a parcel.
     */
    public static final Parcelable.Creator<EvaluationTypeModel> CREATOR = new Parcelable.Creator<EvaluationTypeModel>() {
        @Override
        public EvaluationTypeModel createFromParcel(Parcel source) {
            return new EvaluationTypeModel(source);
        }

        @Override
        public EvaluationTypeModel[] newArray(int size) {
            return new EvaluationTypeModel[size];
        }
    };
}
