package com.torrania.kws.domain.datatype;

import com.google.gson.annotations.SerializedName;

/**
 * User role; the server sends it as the number in user_role_id, kept in value.
 */
public enum RoleType {
    @SerializedName("1")
    Admin(1),
    @SerializedName("2")
    Inspector(2);

    public final int value;

    RoleType(int value) {
        this.value = value;
    }
}
