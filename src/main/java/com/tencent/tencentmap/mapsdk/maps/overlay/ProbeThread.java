/*
 * Background thread that runs HttpUtil.probeNetwork and posts message 1 to the handler only when
 * the probe succeeds; exceptions are printed.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

class ProbeThread extends Thread {
    final HttpUtil.NetworkHandler handler;

    ProbeThread(HttpUtil.NetworkHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            if (HttpUtil.probeNetwork()) {
                handler.sendEmptyMessage(1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
