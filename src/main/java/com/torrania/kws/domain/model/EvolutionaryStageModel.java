/*
 * Describes an evolutionary stage, with an id and a name, read from JSON keys prefixed "es_",
 * stored with the id as primary key, and moved between Android components as a Parcelable.
 * writeToParcel and the parcel constructor share one field order, id then name.
 */
package com.torrania.kws.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.torrania.restafari.database.annotations.DbField;
import com.torrania.restafari.database.annotations.DbPrimaryKey;
import com.google.gson.annotations.SerializedName;

public class EvolutionaryStageModel extends BaseModel implements Parcelable {

    @SerializedName("es_id")
    @DbField
    @DbPrimaryKey
    protected long id;

    @SerializedName("es_name")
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

    public EvolutionaryStageModel() {
    }

    protected EvolutionaryStageModel(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
    }

    /**
     * Android uses this static creator to rebuild instances and arrays from a parcel.
     */
    public static final Parcelable.Creator<EvolutionaryStageModel> CREATOR = new Parcelable.Creator<EvolutionaryStageModel>() {
        @Override
        public EvolutionaryStageModel createFromParcel(Parcel source) {
            return new EvolutionaryStageModel(source);
        }

        @Override
        public EvolutionaryStageModel[] newArray(int size) {
            return new EvolutionaryStageModel[size];
        }
    };
}
