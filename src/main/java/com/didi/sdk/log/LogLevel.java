package com.didi.sdk.log;

/**
 * How much a LogConfig lets through: FULL logs everything, NONE nothing.
 */
public enum LogLevel {
    FULL, NONE
}
