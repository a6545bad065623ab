/*
 * Stand-in for SpeechError of the iFlytek MSC speech SDK (outside code that no registry serves):
 * the error the SpeechSynthesizer stand-in hands to SynthesizerListener.onCompleted.
 */
package com.iflytek.cloud;

public class SpeechError extends Exception {

    private final int errorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public String getErrorDescription() {
        return getMessage() + " (" + errorCode + ")";
    }
}
