/*
 * Drives map rendering on the GL thread and acts as the MapViewContext through which gesture,
 * overlay and camera code reach shared objects. The constructor builds the engine, CameraState,
 * OverlayLayer and both projections. initEngine must run before onGlCreated or onDrawFrame,
 * because it creates pixelBuffer and drawContext, which those methods use. Work queued by
 * requestScreenshot and requestRefresh waits in pendingTasks until the start of the next
 * onDrawFrame. That frame then animates the camera, draws the engine frame and the overlays, and
 * requests another frame while anything drew. The nested ScreenCapture uses idle frames to serve
 * capture requests.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import com.tencent.map.lib.basemap.data.GeoPoint;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

import javax.microedition.khronos.opengles.GL10;

public class MapRenderer implements MapViewContext {
    private Context context;
    /**
     * Holds the MapParam returned by getMapParam; the Projection2 returned by getProjection is
     * camera.
     */
    private MapParam projection;
    MapEngine nativeEngine;
    private MapModel mapModel;
    private LayerController layerController;
    private MercatorProjection camera;
    private EngineInitCallbacks renderer;
    private CameraState controller;
    private MapOptions mapOptions;
    private EngineConfig engineConfig;
    /**
     * Tasks waiting for the GL thread, guarded by the list's own monitor in both queueTask and
     * runQueuedTasks.
     */
    private Queue<GlTask> pendingTasks;
    private ScreenCapture captureHelper;
    private OverlayRenderer drawContext;
    /**
     * Created in initEngine and null until then.
     */
    com.tencent.map.lib.gl.GlResourceCache pixelBuffer;
    private Rect viewport;
    private OverlayLayer overlays;
    private boolean active;
    private boolean glReady;
    /**
     * Value returned by the engine's setViewport in setSize, and 0 until the first resize.
     */
    private float scaleFactor = 0;
    /**
     * Set after an idle frame has run onDrawCapture, so that the next idle frame reads that
     * frame's pixels.
     */
    private boolean drawnFrame = false;

    /**
     * Registers the CameraState as an engine event listener here; initEngine adds the listener
     * from the options later.
     */
    public MapRenderer(Context context, MapModel model) {
        this.context = context;
        this.mapModel = model;
        this.projection = new MapParam();
        this.nativeEngine = new MapEngine(context);
        this.viewport = new Rect();
        this.overlays = new OverlayLayer(this);
        this.camera = new MercatorProjection(this.projection, this);
        this.controller = new CameraState(this);
        this.nativeEngine.addEventListener(this.controller);
        this.captureHelper = new ScreenCapture();
        this.pendingTasks = new LinkedList<>();
    }

    public MapEngine getEngine() {
        return nativeEngine;
    }

    /**
     * The order matters here. Logging is configured first, onInitStart and onInitFinish bracket
     * the native init, and the overlay renderer is built afterwards. LayerController is created
     * only on the first call, so a later call keeps the first listener. The method returns the
     * native init result, and the renderer is created even when init fails.
     */
    public boolean initEngine(MapOptions options, MapEventListener listener) {
        this.mapOptions = options;
        if (mapOptions.getDebugOptions() != null) {
            Logger.enabled = mapOptions.getDebugOptions().isLogEnabled();
        }
        Logger.info("initEngine");
        EngineConfig engineConfig = options.getEngineConfig();
        this.engineConfig = engineConfig;
        nativeEngine.addEventListener(options.getMapEventListener());
        this.pixelBuffer = new com.tencent.map.lib.gl.GlResourceCache(100);
        this.renderer = new EngineInitCallbacks(context, this, engineConfig, options.getGeocodeProvider());

        String appKey = engineConfig.getAppKey();
        String licenseKey = engineConfig.getLicenseKey();
        String deviceId = engineConfig.getDeviceId();

        this.renderer.onInitStart();
        boolean ok = nativeEngine.initEngine(this.context, this.renderer, appKey, licenseKey, deviceId);
        this.renderer.onInitFinish();

        drawContext = new OverlayRenderer(this, pixelBuffer);

        if (layerController == null) {
            layerController = new LayerController(this, listener);
        }

        return ok;
    }

    /**
     * Uses the options' own event listener as the layer listener as well.
     */
    public boolean initEngineWithDefaults(MapOptions options) {
        return initEngine(options, options.getMapEventListener());
    }

    public com.tencent.map.lib.gl.GlResourceCache getPixelBuffer() {
        return pixelBuffer;
    }

    private Context getContext() {
        return context;
    }

    /**
     * Pauses the camera before calling the engine; the layer controller is paused only while
     * layers are active.
     */
    public void onPause() {
        if (this.nativeEngine != null) {
            this.controller.onPause();
            this.nativeEngine.register();
            if (glReady) {
                this.nativeEngine.showStreetRoad();
            }
            if (active && layerController != null) {
                layerController.onPause();
            }
        }
    }

    /**
     * Reverses onPause: the camera resumes first, the engine gets the opposite calls, and the
     * layer controller resumes only while layers are active.
     */
    public void onResume() {
        if (this.nativeEngine != null) {
            this.controller.onResume();
            this.nativeEngine.hideStreetRoad();
            this.nativeEngine.unregister();
            if (active && layerController != null) {
                layerController.onResume();
            }
        }
    }

    /**
     * Destroys the native engine before the layer controller.
     */
    public void onDestroy() {
        Logger.info("engine destroy");
        Logger.debug("engine destroy");
        if (this.nativeEngine != null) {
            this.nativeEngine.destroy();
        }
        if (layerController != null) {
            layerController.destroy();
        }
    }

    /**
     * The texture reset and the pixelBuffer clear need the GL context, so they run as a GlTask on
     * the next frame rather than on the caller's thread.
     */
    public void requestScreenshot() {
        if (nativeEngine != null) {
            queueTask(new GlTask() {
                @Override
                public void onGlThread(GL10 gl2) {
                    if (nativeEngine != null) {
                        nativeEngine.resetTextureCache();
                        pixelBuffer.clear(gl2);
                    }
                }
            });
        }
    }

    /**
     * Adding under the lock lets other threads queue work while the GL thread drains it;
     * refreshMap requests a frame so the task runs even when the map is otherwise idle.
     */
    private void queueTask(GlTask task) {
        synchronized (pendingTasks) {
            pendingTasks.add(task);
        }
        refreshMap();
    }

    /**
     * Queues a GL-thread task that clears the engine's download URL cache.
     */
    public void requestRefresh() {
        if (nativeEngine != null) {
            queueTask(new GlTask() {
                @Override
                public void onGlThread(GL10 gl) {
                    if (nativeEngine != null) {
                        nativeEngine.clearDownloadUrlCache();
                    }
                }
            });
        }
    }

    @Override
    public CameraState getCameraState() {
        return controller;
    }

    @Override
    public MapModel getMapModel() {
        return mapModel;
    }

    @Override
    public MapParam getMapParam() {
        return projection;
    }

    @Override
    public OverlayLayer getOverlayLayer() {
        return overlays;
    }

    @Override
    public MapEngine getMapEngine() {
        return nativeEngine;
    }

    @Override
    public Projection2 getProjection() {
        return camera;
    }

    @Override
    public Rect getViewport() {
        return viewport;
    }

    @Override
    public ListenerHub getListenerHub() {
        return layerController;
    }

    public float getScaleFactor() {
        return this.scaleFactor;
    }

    /**
     * Runs when the GL surface is created and needs initEngine to have run first, since
     * pixelBuffer is created there. It resets the engine texture cache without deleting GL
     * objects.
     */
    public void onGlCreated(GL10 gl) {
        if (nativeEngine != null) {
            Logger.debug("engine createGL");
            nativeEngine.setGlVersion(getContext(), gl);
            nativeEngine.resetTextureCacheButNoGLDelete();
            pixelBuffer.init();
        }
    }

    /**
     * The viewport Rect is updated in place, so holders of the Rect from getViewport see the new
     * size; the camera is notified only after the engine has returned the scale factor.
     */
    public void setSize(int width, int height) {
        if (this.nativeEngine != null) {
            this.viewport.set(0, 0, width, height);
            this.scaleFactor = this.nativeEngine.setViewport(width, height);
            this.controller.onViewportChanged();
        }
    }

    /**
     * Runs every queued task in insertion order and then empties the queue, all while holding the
     * lock, so a queueTask call on another thread waits until the batch is done.
     */
    private void runQueuedTasks(GL10 gl) {
        synchronized (this.pendingTasks) {
            if (!pendingTasks.isEmpty()) {
                for (GlTask task : pendingTasks) {
                    task.onGlThread(gl);
                }
                pendingTasks.clear();
            }
        }
    }

    /**
     * Each frame runs queued tasks first, then the camera animation, then the engine frame, then
     * the overlays; drew is true if any stage reported drawing. Any frame that drew requests
     * another, which keeps animations rendering.
     */
    public void onDrawFrame(GL10 gl) {
        if (nativeEngine != null) {
            runQueuedTasks(gl);

            boolean drew = false;
            drew |= controller.animateFrame();
            drew |= nativeEngine.drawFrame(projection.getEngineState());

            drawContext.setGl(gl);
            drew |= overlays.drawLayers(drawContext, camera);

            if (!drew) {
                // Only the second of two consecutive idle frames reads pixels, after the previous
                // idle frame's onDrawCapture has drawn the fitted view; each idle frame then
                // prepares the next request.
                if (drawnFrame) {
                    captureHelper.captureFrame(gl, drawContext, camera);
                    drawnFrame = false;
                }
                captureHelper.onDrawCapture(gl, drawContext, camera);
                drawnFrame = true;
            }
            if (drew) {
                refreshMap();
            }
        }
    }

    public void clearCache() {
        if (nativeEngine != null) {
            nativeEngine.clearCache();
        }
    }

    public void lockEngineTextures() {
        if (nativeEngine != null) {
            nativeEngine.lockEngineTextures();
        }
    }

    public void unlockEngineTextures() {
        if (nativeEngine != null) {
            nativeEngine.unlockEngineTextures();
        }
    }

    public boolean isActive() {
        return active;
    }

    /**
     * active changes only once a layer controller exists, which happens after initEngine. Enabling
     * calls pauseData (engine showTraffic) and then show; disabling calls resumeData (hideTraffic)
     * and then hide.
     */
    public void setLayerEnabled(boolean enabled) {
        if (layerController != null) {
            active = enabled;
            if (enabled) {
                pauseData();
                layerController.show();
            } else {
                resumeData();
                layerController.hide();
            }
        }
    }

    /**
     * A non-null name from the options' geocode provider wins. Otherwise the engine looks the name
     * up from the point converted to tile coordinates by MercatorProjection.toTilePoint.
     */
    public String getCityName(GeoPoint geoPoint) {
        String cityName = null;
        if (mapOptions != null) {
            GeocodeProvider provider = mapOptions.getGeocodeProvider();
            if (provider != null) {
                cityName = provider.getCityName(geoPoint);
            }
            if (cityName != null) {
                return cityName;
            }
        }
        if (nativeEngine == null) {
            return "";
        }
        Point cameraPoint = MercatorProjection.toTilePoint(projection, geoPoint);
        return nativeEngine.getCityName(cameraPoint.x, cameraPoint.y);
    }

    private void pauseData() {
        if (this.nativeEngine != null) {
            this.nativeEngine.showTraffic();
        }
    }

    private void resumeData() {
        if (this.nativeEngine != null) {
            this.nativeEngine.hideTraffic();
        }
    }

    /**
     * Every redraw request in this class goes through CameraState.requestRender.
     */
    public void refreshMap() {
        this.controller.requestRender();
    }

    public void setPillar2DStyle(boolean pillar2D) {
        if (this.nativeEngine != null) {
            this.nativeEngine.setPillar2DStyle(pillar2D);
        }
    }

    /**
     * Unlike setPillar2DStyle and setTrafficColor, this method requests a redraw itself.
     */
    public void setPillarVisible(boolean show) {
        if (this.nativeEngine != null) {
            this.nativeEngine.setPillarVisible(show);
            refreshMap();
        }
    }

    public void setTrafficColor(int smooth, int broken, int fast) {
        if (this.nativeEngine != null) {
            this.nativeEngine.setTrafficColor(smooth, broken, fast);
        }
    }

    @Override
    public String toString() {
        return this.projection != null ? this.projection.toString() : "";
    }

    public OverlayRenderer getDrawContext() {
        return drawContext;
    }

    /**
     * Serves capture requests in first-in, first-out order from requests. currentRequest is the
     * head chosen by the latest prepareRequest, and captureFrame consumes it on a later idle
     * frame.
     */
    class ScreenCapture {
        private CaptureRequest currentRequest;
        private final ArrayList<CaptureRequest> requests = new ArrayList<>();

        private ScreenCapture() {
        }

        /**
         * Returns the head of the queue without removing it, or null when the queue is empty.
         */
        private CaptureRequest peekRequest() {
            synchronized (this.requests) {
                if (this.requests.size() > 0) {
                    return this.requests.get(0);
                }
                return null;
            }
        }

        /**
         * A head already marked ready is removed without capture, and the method returns null.
         * Otherwise the camera is told capture has started, and fitRect receives the request area
         * plus a Rect whose left and right are (viewport width - capture width)/2 + 20 * density,
         * with top and bottom computed the same way from heights. For a 1080x1920 viewport, a
         * 600x400 capture and density 3, the padding is 60, left and right are 300, and top and
         * bottom are 820.
         */
        public synchronized CaptureRequest prepareRequest(GL10 gl) {
            CaptureRequest request = null;
            this.currentRequest = peekRequest();
            if (this.currentRequest != null) {
                if (this.currentRequest.isReady()) {
                    removeRequest(this.currentRequest);
                } else {
                    controller.onCaptureStart();
                    Rect requestArea = currentRequest.area;
                    int capWidth = currentRequest.width;
                    int capHeight = currentRequest.height;

                    Rect area = new Rect();
                    int padding = (int) (DeviceUtils.getDensity(context) * 20);
                    area.left = area.right = (viewport.width() - capWidth) / 2 + padding;
                    area.top = area.bottom = (viewport.height() - capHeight) / 2 + padding;
                    controller.fitRect(requestArea, area);
                    request = this.currentRequest;
                }
            }
            return request;
        }

        /**
         * Draws one engine frame when prepareRequest returns an unready request, so the fitted
         * view is rendered before captureFrame reads it.
         */
        public synchronized void onDrawCapture(GL10 gl, OverlayRenderer drawContext, Projection2 projection) {
            if (nativeEngine != null) {
                CaptureRequest capture = prepareRequest(gl);
                if (capture != null && !capture.isReady()) {
                    nativeEngine.drawFrame(MapRenderer.this.projection.getEngineState());
                }
            }
        }

        /**
         * Draws the request's overlay over the map: preDraw for a GlOverlay, then the engine
         * annotations, then the overlay itself. It then reads the centred pixels and passes the
         * bitmap to the callback unless the request is already done. removeRequest then marks the
         * request done, so this path delivers at most one callback per request.
         */
        public synchronized void captureFrame(GL10 gl, OverlayRenderer drawContext, Projection2 camera) {
            if (currentRequest != null && !currentRequest.isReady()) {
                int captureWidth = currentRequest.width;
                int captureHeight = currentRequest.height;
                Bitmap screenshot = null;

                CaptureCallback callback = currentRequest.callback;
                Overlay tmpOverlay = currentRequest.overlay;
                if (tmpOverlay != null) {
                    if (tmpOverlay instanceof GlOverlay) {
                        ((GlOverlay) tmpOverlay).preDraw(drawContext, camera);
                    }
                    nativeEngine.drawAnnotation();
                    tmpOverlay.draw(drawContext, camera);
                }
                screenshot = readPixels(gl, captureWidth, captureHeight);

                if (callback != null && !currentRequest.isDone()) {
                    callback.onCaptured(screenshot, tmpOverlay);
                }
                removeRequest(currentRequest);
            }
        }

        /**
         * The done flag guards the removal, so each request is dropped and onCaptureFinish is
         * called at most once.
         */
        private void removeRequest(CaptureRequest request) {
            if (request != null && !request.isDone()) {
                request.markDone();
                synchronized (requests) {
                    requests.remove(request);
                }
                controller.onCaptureFinish();
            }
        }

        /**
         * Reads a block of capture size centred in the viewport; OpenGL returns rows starting from
         * the bottom, which is why the rows are reordered.
         */
        private Bitmap readPixels(GL10 gl, int captureWidth, int captureHeight) {
            int[] buffer = new int[(captureWidth * captureHeight)];
            int[] bitmap = new int[(captureWidth * captureHeight)];
            IntBuffer ib = IntBuffer.wrap(buffer);
            ib.position(0);
            gl.glReadPixels((viewport.width() - captureWidth) / 2, (viewport.height() - captureHeight) / 2, captureWidth, captureHeight, 6408, 5121, ib);
            // Swap red and blue channels and flip the rows vertically
            int i = 0;
            while (i < captureHeight) {
                int j = 0;
                while (j < captureWidth) {
                    int pix = buffer[(i * captureWidth) + j];
                    // Row i is written to row captureHeight-1-i; with a height of 4, row 0 goes to
                    // row 3 and row 3 goes to row 0.
                    bitmap[((((captureHeight - i) - 1) * captureWidth) + j)] = (pix & -16711936) | (16711680 & (pix << 16)) | ((pix >> 16) & 255);
                    j++;
                }
                i++;
            }

            // RGB_565 stores no alpha channel.
            return Bitmap.createBitmap(bitmap, captureWidth, captureHeight, Bitmap.Config.RGB_565);
        }
    }

    /**
     * Work that must run while the GL context is current; onGlThread receives that frame's GL10.
     */
    static interface GlTask {
        void onGlThread(GL10 gl);
    }

    /**
     * One capture job: a target area, a pixel size, an optional overlay drawn on top, and a
     * callback. done is read and written under the request's monitor, because removeRequest and
     * captureFrame both check it; ready is read without the monitor.
     */
    class CaptureRequest {
        private CaptureCallback callback;
        private boolean done;
        private Rect area;
        private int width;
        private int height;
        private boolean ready;
        private Overlay overlay;

        public synchronized boolean isDone() {
            return done;
        }

        public synchronized void markDone() {
            done = true;
        }

        public boolean isReady() {
            return ready;
        }
    }
}
