/*
 * Configuration payload that Gson fills from the keys msgdistance, pollinginterval and
 * log_upload_url. It offers plain getters and setters and a toString that turns it back into JSON
 * with a new Gson.
 */
package com.didichuxing.sofa.store.conf.rpc.pojo;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ConfigInfoResponse implements Serializable {

    /**
     * The setter stores the caller's array as it is and the getter returns that same array, so a
     * change made through either one shows up in this object.
     */
    @SerializedName("msgdistance")
    private long[] mMessageDistances;

    /**
     * Stays 0 when the key is missing from the JSON.
     */
    @SerializedName("pollinginterval")
    private long mPollingInterval;

    @SerializedName("log_upload_url")
    private String mUploadLogUrl;

    public long[] getMessageDistances() {

        return mMessageDistances;
    }

    public void setMessageDistances(long[] messageDistances) {
        mMessageDistances = messageDistances;
    }

    public long getPollingInterval() {
        return mPollingInterval;
    }

    public void setPollingInterval(long mPollingInterval) {
        this.mPollingInterval = mPollingInterval;
    }

    public String getUploadLogUrl() {
        return mUploadLogUrl;
    }

    public void setUploadLogUrl(String mUploadLogUrl) {
        this.mUploadLogUrl = mUploadLogUrl;
    }

    @Override
    public String toString() {
        // The output uses the JSON keys, for example pollinginterval rather than mPollingInterval.
        return new Gson().toJson(this);
    }
}
