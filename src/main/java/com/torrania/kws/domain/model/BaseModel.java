/*
 * Common base for the domain models: each exposes a numeric id and can carry an attached object.
 */
package com.torrania.kws.domain.model;

import com.torrania.restafari.database.DatabaseModel;

abstract public class BaseModel extends DatabaseModel {

    /**
     * Transient, so Java serialization and Gson both skip it; it holds only in-memory data.
     */
    protected transient Object dataContainer;

    public Object getDataContainer() {
        return dataContainer;
    }

    public void setDataContainer(Object dataContainer) {
        this.dataContainer = dataContainer;
    }

    public abstract long getId();

}
