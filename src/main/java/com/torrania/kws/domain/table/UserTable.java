/*
 * Binds UserModel to the shared table base and adds no queries of its own.
 */
package com.torrania.kws.domain.table;

import com.torrania.kws.domain.model.UserModel;
import com.torrania.restafari.database.DatabaseTableModel;

public class UserTable extends DatabaseTableModel<UserModel> {

    public UserTable() {
        super(UserModel.class);
    }

}
