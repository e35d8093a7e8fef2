/*
 * A plain bean pairing a channel name with an on or off status, written through its setters.
 */
package com.velvavan.tec.model.data.base;

/**
 * One row of the debug channel screen: a channel and whether it is on.
 */
public class WebChannelData {
    public String name;
    public boolean status;

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
