package com.tencent.tencentmap.mapsdk.maps.overlay;

/**
 * The keys a map engine starts with: the app's key, its licence key and the device id.
 */
public class EngineConfig {
    private final String appKey;
    private final String licenseKey;
    private final String deviceId;

    public EngineConfig(String appKey, String licenseKey, String deviceId) {
        this.appKey = appKey;
        this.licenseKey = licenseKey;
        this.deviceId = deviceId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getLicenseKey() {
        return licenseKey;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
