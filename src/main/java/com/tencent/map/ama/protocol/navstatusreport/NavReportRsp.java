/*
 * Holds an error number and message returned for a navigation report, encoded under JCE tags 0 and
 * 1.
 */
package com.tencent.map.ama.protocol.navstatusreport;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class NavReportRsp extends JceStruct
{

    public NavReportRsp()
    {
        err_no = 0;
        err_msg = "";
    }

    public NavReportRsp(int errNo, String errMsg)
    {
        err_no = 0;
        err_msg = "";
        err_no = errNo;
        err_msg = errMsg;
    }

    public void writeTo(JceOutputStream out)
    {
        out.write(err_no, 0);
        if(err_msg != null)
            out.write(err_msg, 1);
    }

    public void readFrom(JceInputStream in)
    {
        // Tag 0 is read with isRequire true, so decoding fails if the error number is absent,
        // while the message at tag 1 is optional.
        err_no = in.read(err_no, 0, true);
        err_msg = in.readString(1, false);
    }

    public int err_no;
    public String err_msg;
}
