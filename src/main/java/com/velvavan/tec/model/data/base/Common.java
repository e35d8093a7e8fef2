/*
 * Holds the fields sent as the common part of a request. They are set through setters, except
 * location, which is filled from the stored setting when the object is created.
 */
package com.velvavan.tec.model.data.base;

import utils.PreferenceHelper;

/**
 * The "common" part of every backend request: what is asked, and who asks.
 */
public class Common {
    public String type;
    public String oaid;
    public String device_id;
    public long user_id;
    /** The stored location the request reports, which the pre-dispatch answers with. */
    public String location = PreferenceHelper.getString("location", "");

    public void setType(String type) {
        this.type = type;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }
}
