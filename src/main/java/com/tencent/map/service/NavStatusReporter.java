/*
 * Sends a navigation status report. NaviEnvironment packs the request into UTF-8 bytes, the bytes
 * are posted over HTTP, and any non-empty reply is decoded back into a NavReportRsp.
 */
package com.tencent.map.service;

import com.tencent.map.ama.protocol.navstatusreport.NavReportReq;
import com.tencent.map.ama.protocol.navstatusreport.NavReportRsp;
import com.tencent.tencentmap.mapsdk.maps.model.NetUtil;

import unnamed.NaviEnvironment;

/**
 * 导航状态上报
 */
public class NavStatusReporter {

    /*
     * 发送导航状态统计
     */
    public static void sendNavReport(final NavReportReq navreq, final NaviEnvironment env) {
        byte[] sendBytes = buildNavReportBytes(navreq, env);
        // Null when either navreq or env is null, so nothing is sent.
        if (sendBytes == null) {
            return;
        }
        NetUtil.NetResponse2 navResp = null;
        // Network failures are printed and swallowed, which leaves navResp null so the method
        // returns below.
        try {
            navResp = NetUtil.doPost2("http://navreport.example:80", "Android_NaviSDK", sendBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        byte[] bytResponse = null;
        // A null or zero-length body ends the call without decoding.
        if (navResp != null && navResp.bytResponse != null && navResp.bytResponse.length != 0) {
            bytResponse = navResp.bytResponse;
        } else {
            return;
        }
        NavReportRsp rsp = new NavReportRsp();
        // Decode errors are printed and not passed to the caller.
        try {
            if (env != null) {
                env.readResponse(env.decodePackage(bytResponse, "UTF-8"), rsp, "UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static byte[] buildNavReportBytes(NavReportReq navreq, final NaviEnvironment env) {
        byte[] sendBytes = null;

        if (navreq != null && env != null) {
            sendBytes = env.packRequest(20, "CMD_NAV_STATUS_REPORT", navreq).toByteArray("UTF-8");
        }
        return sendBytes;
    }

}
