/*
 * The Gson target for the activation reply: code and msg, plus a data object that carries the user
 * id.
 */
package com.velvavan.tec.model.data.base;

/**
 * The backend's answer to an activation: the user id this device has.
 */
public class ActivateResponse {
    public int code;
    public String msg;
    public ActivateInfo data;

    public ActivateInfo getData() {
        return data;
    }

    public static class ActivateInfo {
        /**
         * A long, so ids beyond the int range still parse.
         */
        public long user_id;

        public long getUser_id() {
            return user_id;
        }
    }
}
