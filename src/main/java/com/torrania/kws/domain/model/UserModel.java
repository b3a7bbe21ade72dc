/*
 * A user as read from the database or JSON: name, last name, username, email, role, three token
 * strings and a treatment type access value. deviceToken is the only field with a setter.
 */
package com.torrania.kws.domain.model;

import com.torrania.kws.domain.datatype.RoleType;
import com.torrania.restafari.database.annotations.DbField;
import com.torrania.restafari.database.annotations.DbPrimaryKey;
import com.google.gson.annotations.SerializedName;

public class UserModel extends BaseModel {

    @DbField
    @DbPrimaryKey
    @SerializedName("user_id")
    protected long id;

    @DbField
    @SerializedName("user_name")
    protected String name;

    @DbField
    @SerializedName("user_lastname")
    protected String lastName;

    @DbField
    @SerializedName("user_username")
    protected String username;

    @DbField
    @SerializedName("user_email")
    protected String email;

    /**
     * The role is held as a RoleType. getRole returns it, and getRoleId returns its value field.
     */
    @DbField
    @SerializedName("user_role_id")
    protected RoleType roleId;

    @DbField
    @SerializedName("user_token")
    protected String token;

    @DbField
    @SerializedName("user_mobile_token")
    protected String mobileToken;

    @DbField
    @SerializedName("user_device_token")
    protected String deviceToken;

    @DbField
    @SerializedName("user_treatment_type_access")
    protected long treatmentTypeAccess;

    @Override
    public long getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public RoleType getRole() {
        return roleId;
    }

    /**
     * Reads roleId.value directly, so a null roleId throws NullPointerException here, while
     * getRole just returns null.
     */
    public int getRoleId() {
        return roleId.value;
    }

    public String getToken() {
        return token;
    }

    public String getMobileToken() {
        return mobileToken;
    }

    public String getUsername() {
        return username;
    }

    public String getLastName() {
        return lastName;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String token) {
        this.deviceToken = token;
    }

    public long getTreatmentTypeAccess() {
        return treatmentTypeAccess;
    }
}
