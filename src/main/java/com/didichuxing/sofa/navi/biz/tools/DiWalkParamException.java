/*
 * Checked exception that carries only a detail message, which it passes to Exception.
 */
package com.didichuxing.sofa.navi.biz.tools;

public class DiWalkParamException extends Exception {

    public DiWalkParamException(String detailMessage) {
        super(detailMessage);
    }
}
