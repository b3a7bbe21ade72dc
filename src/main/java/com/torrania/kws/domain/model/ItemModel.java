package com.torrania.kws.domain.model;

/**
 * Row of the pick lists; the check state lives here, not in the view.
 */
public class ItemModel {

    protected long id;
    protected String name;
    protected String code;
    protected boolean checked;

    public ItemModel(long id, String name, String code, boolean checked) {
        this.id = id;
        this.name = name;
        this.code = code;
        this.checked = checked;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
