package com.didi.sdk.push.tencent;

import com.squareup.wire.ProtoEnum;

/**
 * Protobuf enum for coordinate systems; getValue returns the fixed wire number given to each
 * constant, which must stay stable for encoding.
 */
public enum CoordinateType implements ProtoEnum {
    /**
     * 百度、四维坐标系
     **/
    BD_09(1),
    /**
     * 高德坐标系
     **/
    GCJ_02(2),
    /**
     * GPS坐标系
     **/
    WGS_84(4),;

    private final int value;

    CoordinateType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
