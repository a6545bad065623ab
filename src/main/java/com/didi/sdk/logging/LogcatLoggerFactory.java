package com.didi.sdk.logging;

import com.didi.sdk.logging.spi.LoggerFactory;

import unnamed.TaggedLogger;

/**
 * The logger factory that LoggerManager finds through ServiceLoader: loggers that write to logcat.
 */
public class LogcatLoggerFactory implements LoggerFactory {
    @Override
    public TaggedLogger createLogger(String tag) {
        return new LogcatLogger(tag);
    }
}
