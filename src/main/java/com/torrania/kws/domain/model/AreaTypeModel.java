/*
 * Describes an area type, with an id, a name and a plant count. The model is filled from JSON
 * through Gson keys, stored through database annotations with the id as primary key, and passed
 * between Android components as a Parcelable. The parcel constructor reads the same fields in the
 * same order and types that writeToParcel writes them.
 */
package com.torrania.kws.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.torrania.restafari.database.annotations.DbField;
import com.torrania.restafari.database.annotations.DbPrimaryKey;
import com.google.gson.annotations.SerializedName;

public class AreaTypeModel extends BaseModel implements Parcelable {

    @SerializedName("at_id")
    @DbField
    @DbPrimaryKey
    protected long id;

    @SerializedName("at_name")
    @DbField
    protected String name;

    @SerializedName("at_plant_num")
    @DbField
    protected int plantNum;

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
     * Writes id (long), name (String) and plantNum (int). The parcel constructor must read them
     * back in exactly this order, or the values will be misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.plantNum);
    }

    public AreaTypeModel() {
    }

    /**
     * Reads fields in the order writeToParcel wrote them; keep the two methods in step when adding
     * a field.
     */
    protected AreaTypeModel(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.plantNum = in.readInt();
    }

    public int getPlantNum() {
        return plantNum;
    }

    /**
     * Android uses this static creator to rebuild instances and arrays from a parcel.
     */
    public static final Parcelable.Creator<AreaTypeModel> CREATOR = new Parcelable.Creator<AreaTypeModel>() {
        @Override
        public AreaTypeModel createFromParcel(Parcel source) {
            return new AreaTypeModel(source);
        }

        @Override
        public AreaTypeModel[] newArray(int size) {
            return new AreaTypeModel[size];
        }
    };
}
