/*
 * Handles zipped config entries. doInBackground decompresses the bytes into the pending
 * ConfigResult and then calls the request's listener with status 0, which completes the flow
 * OfflineConfigManager began.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

class ConfigDecodeTask extends AsyncTask2<Void, Void, Void> {
    final OfflineConfigManager.ConfigRequest request;
    final OfflineConfigManager.ConfigResult result;
    final byte[] zipData;

    ConfigDecodeTask(OfflineConfigManager.ConfigRequest configRequest, OfflineConfigManager.ConfigResult configResult, byte[] bArr) {
        this.request = configRequest;
        this.result = configResult;
        this.zipData = bArr;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // If decompress yields null, the checkers' data != null test sends the caller to
        // onFailure.
        this.result.data = DeflateUtil.decompress(this.zipData);
        this.request.listener.dispatch(0, this.result);
        return null;
    }
}
