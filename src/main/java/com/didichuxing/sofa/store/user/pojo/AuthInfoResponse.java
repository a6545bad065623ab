/*
 * Holds a login reply: a user id and a credential string parsed from JSON by Gson.
 */
package com.didichuxing.sofa.store.user.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AuthInfoResponse implements Serializable{

    @SerializedName("uid")
    private String uid;

    /**
     * The JSON key "ticket" fills the field named token, which getToken returns.
     */
    @SerializedName("ticket")
    private String token;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
