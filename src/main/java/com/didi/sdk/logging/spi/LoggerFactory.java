package com.didi.sdk.logging.spi;

import unnamed.TaggedLogger;

/**
 * Service-provider interface that builds a TaggedLogger for a given tag.
 */
public interface LoggerFactory {
    /**
     * 根据标签构造具体日志对象。
     *
     * @param tag 标签
     * @return 日志对象
     */
    TaggedLogger createLogger(String tag);
}
