/*
 * Gson-filled holder for a paper id from key "pid" and a popup URL from key "popup_url", each with
 * a getter and setter; a missing key leaves its field null.
 */
package com.didichuxing.sofa.store.examination.rpc.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExaminationInfoResponse implements Serializable {

    @SerializedName("pid")
    private String mPaperId;

    @SerializedName("popup_url")
    private String mPaperUrl;

    public String getPaperId() {
        return mPaperId;
    }

    public void setPaperId(String paperId) {
        mPaperId = paperId;
    }

    public String getPaperUrl() {
        return mPaperUrl;
    }

    public void setPaperUrl(String paperUrl) {
        mPaperUrl = paperUrl;
    }
}
