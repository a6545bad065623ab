// Stands in for the TAF/JCE runtime (no registry serves it): own code, written from its callers.
package com.qq.taf;

/** A servant's answer to one call: its return code and, when that is 0, the encoded results. */
public class ResponsePacket {

    public int iRet;
    public byte[] sBuffer;

    public ResponsePacket(int iRet, byte[] sBuffer) {
        this.iRet = iRet;
        this.sBuffer = sBuffer;
    }
}
