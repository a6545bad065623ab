/*
 * Draws a heat map over the map as 256-pixel tiles whose bitmaps are built off the drawing thread.
 * setNodes hands the data to a one-thread data executor, which indexes it, clears the disk tile
 * cache and marks the overlay ready. Map, scale and rotation changes bump an update counter. A
 * Timer task polls every 80 ms: it requests renders when tiles changed, and once the counter stays
 * unchanged for a whole tick it queues refreshTiles. refreshTiles works out the visible tiles,
 * reuses those that already have bitmaps, moves tiles from an old zoom into staleTiles and sends
 * the rest to a one-thread tile executor. onDrawFrame draws the stale tiles under the current ones
 * and then deletes the textures queued for removal.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.tencent.map.lib.basemap.data.DoublePoint;
import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.tencentmap.mapsdk.maps.model.HeatDataNode;
import com.tencent.tencentmap.mapsdk.maps.model.HeatNode;
import com.tencent.tencentmap.mapsdk.maps.model.HeatOverlayOptions;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

/**
 * Heat map renderer.
 */
public class HeatOverlay extends BaseOverlay
        implements MapChangeListener, ScaleChangeListener, RotationChangeListener,
        TextureCache.TextureOwner, HeatTile.Callback {

    /** Tile cache. */
    TextureCache textureCache;
    /**
     * Tiles at the current tile zoom, rebuilt on each refresh and drawn on top.
     */
    CopyOnWriteArrayList<HeatTile> tiles;
    /**
     * Tiles from the previous zoom, drawn beneath the new ones. Each gets this overlay as its
     * callback, so onTileUpdated can remove and recycle it.
     */
    CopyOnWriteArrayList<HeatTile> staleTiles;

    /** Executor of tile render task. */
    private final BlockingQueue<Runnable> tileQueue;
    /**
     * Runs TileRenderTask on one thread; refreshTiles clears its queue so only the latest
     * viewport's tiles wait to render.
     */
    private ThreadPoolExecutor tileExecutor;
    private static final TimeUnit keepAliveUnit = TimeUnit.SECONDS;

    /** Executor of data load task. */
    private final BlockingQueue<Runnable> dataQueue;
    /**
     * Runs DataLoadTask on one thread; setNodes clears its queue, so only the newest node list
     * waits behind a load already running.
     */
    private ThreadPoolExecutor dataExecutor;

    private Timer fadeTimer;
    /**
     * Period of RedrawTask; it also sets how long the update counter must stay still before tiles
     * are refreshed.
     */
    private final int fadeIntervalMs = 80;
    private MapContext mapContext = null;
    /**
     * False until a DataLoadTask finishes; onDrawFrame draws nothing while false, and destroy sets
     * it back.
     */
    private volatile boolean heatMapReady = false;

    /** Generator of heat tile, can be null. */
    private HeatOverlayOptions.HeatTileGenerator tileGenerator;

    /** Index of heat data nodes. */
    private HeatNodeIndex nodeProvider;
    /** Maps heat value to ARGB color. */
    private HeatOverlayOptions.IColorMapper colorMapper;

    /** Map projection. */
    private MapProjection projection;
    /**
     * Set from any thread by markDirty and consumed by RedrawTask, so many tile completions cause
     * at most one requestRender per tick.
     */
    private volatile boolean repaintPending;

    /** Callbacks */
    private HeatOverlayOptions.OnHeatMapReadyListener readyListener;
    /**
     * Set by requestRedraw and cleared by RedrawTask when it queues a refresh.
     */
    private volatile boolean updatePending;
    /**
     * Incremented on each requestRedraw; RedrawTask compares it with the value it saw on the
     * previous tick.
     */
    private volatile int updateCounter;

    /** OpenGL context */
    private volatile GL10 gl;

    /** Disk cache of tile bitmaps. */
    private TileDiskCache tileCache;

    /**
     * Heat spread radius in pixels; the fade-out matrix is 2*radius cells on each side.
     */
    private int radius;
    /**
     * Row-major weights, 2*radius by 2*radius, read at index x + y * 2 * radius with the node at
     * the centre.
     */
    private float[] fadeOutMatrix;

    ThreadLocal<float[]> floatBuffer = new ThreadLocal<float[]>();
    ThreadLocal<int[]> intBuffer = new ThreadLocal<int[]>();
    ThreadLocal<ByteArrayOutputStream> streamBuffer = new ThreadLocal<ByteArrayOutputStream>();

    /**
     * Divides the bitmap width and height in renderTile; with the default 1 a bitmap is 256 by
     * 256.
     */
    public static int scaleDivisor = 1;


    /**
     * Constructor.
     *
     * @param context Map context.
     * @param options Heat overlay options.
     */
    public HeatOverlay(MapContext context, HeatOverlayOptions options) {
        tiles = new CopyOnWriteArrayList<HeatTile>();
        staleTiles = new CopyOnWriteArrayList<HeatTile>();

        tileQueue = new LinkedBlockingQueue<Runnable>();
        dataQueue = new LinkedBlockingQueue<Runnable>();
        repaintPending = false;
        updatePending = false;
        updateCounter = 0;

        // Options are read before initialize, which needs tileGenerator and radius to build the
        // fade-out matrix.
        tileGenerator = options.getHeatTileGenerator();
        readyListener = options.getOnHeatMapReadyListener();
        radius = options.getRadius();
        colorMapper = options.getColorMapper();
        // With no mapper in the options, a DefaultColorMapper turns intensities into colours.
        if (colorMapper == null) {
            colorMapper = new DefaultColorMapper();
        }
        tileCache = new TileDiskCache(context.getContext());
        initialize(context);
        // Called last, because setNodes needs dataExecutor, which initialize creates.
        setNodes(options.getNodes());
    }

    /**
     * Initialize.
     *
     * @param mapContext Map context.
     */
    private void initialize(MapContext mapContext) {
        this.mapContext = mapContext;
        projection = new MapProjection(mapContext);
        textureCache = new TextureCache();
        nodeProvider = new DefaultHeatNodeIndex(this);
        // One worker with priority two below normal, so building tile bitmaps competes less with
        // other threads.
        tileExecutor = new ThreadPoolExecutor(1
                , 1
                , 30
                , keepAliveUnit
                , tileQueue
                , new ThreadFactory() {
            @Override public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable);
                thread.setPriority(Thread.NORM_PRIORITY - 2);
                return thread;
            }
        });
        dataExecutor = new ThreadPoolExecutor(1, 1, 30, keepAliveUnit, dataQueue);

        // A custom matrix is used only if it is non-null and holds at least 4*radius*radius values
        // (2r by 2r). Otherwise the built-in matrix is used.
        if (tileGenerator != null) {
            fadeOutMatrix = tileGenerator.generateFadeOutMatrix(radius);
            if (fadeOutMatrix == null ||
                    fadeOutMatrix.length < 4 * radius * radius) {
                System.err.println("Invalid fade out matrix, fail to default.");
                fadeOutMatrix = createFadeOutMatrix();
            }
        } else {
            fadeOutMatrix = createFadeOutMatrix();
        }
        fadeTimer = new Timer();
        // First run after 80 ms, then every 80 ms until destroy cancels the timer.
        fadeTimer.schedule(new RedrawTask(), fadeIntervalMs, fadeIntervalMs);
        // Each listener feeds requestRedraw; destroy removes all three.
        mapContext.getMap().addMapChangeListener((MapChangeListener) HeatOverlay.this);
        mapContext.getMap().addRotationChangeListener((RotationChangeListener) HeatOverlay.this);
        mapContext.getMap().addScaleChangeListener((ScaleChangeListener) HeatOverlay.this);
    }

    /**
     * Set data nodes for this heat map.
     *
     * @param inNodes Input heat data nodes.
     */
    public void setNodes(List<HeatDataNode> inNodes) {
        // remove all task scheduled previously
        dataQueue.clear();
        try {
            // Once destroy has shut the executor down, execute throws RejectedExecutionException,
            // which is swallowed here.
            dataExecutor.execute(this.new DataLoadTask(inNodes));
        } catch (Exception ignore) {}
    }

    /**
     * Create fade out distance matrix.
     *
     * @return Matrix.
     */
    private float[] createFadeOutMatrix() {
        // Square array of side 2*radius, with the centre cell at (radius, radius).
        float[] fadeRate = new float[radius * 2 * 2 * radius];
        // create fade out distance matrix
        for (int x = 0; x < radius * 2; ++x) {
            for (int y = 0; y < radius * 2; ++y) {
                float distance = (float) Math.sqrt((x - radius) * (x - radius) + (y - radius) * (y - radius));
                // Zero at or beyond the radius, otherwise exp(-d/10) - exp(-r/10); dividing by
                // exp(0) changes nothing. Example with radius 20: centre d=0 gives 1 - e^-2 ≈
                // 0.865, d=10 gives e^-1 - e^-2 ≈ 0.233, and d=20 gives 0.
                float rate = ((1.0f - distance / radius) < 0) ? 0 :
                        (float)((Math.exp(-distance / 10.0) - Math.exp(-radius / 10.0)) / Math.exp(0));
                fadeRate[x + y * 2 * radius] = rate;
            }
        }
        return fadeRate;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Kept for refreshTiles, which does nothing while gl is null, and for releaseAll in
        // destroy.
        this.gl = gl;
        if (!heatMapReady) {
            return;
        }
        if (tiles != null && !tiles.isEmpty()) {
            // Stale tiles are drawn first so current tiles paint over them.
            drawTiles(gl, staleTiles);
            drawTiles(gl, tiles);
            // Deletes textures queued by removeTextureId. The glDeleteTextures call needs the GL
            // context passed to this method.
            textureCache.deleteTextures(gl);
        } else {
            // With no tiles yet, for example after new data arrives, this starts the debounce that
            // leads RedrawTask to call refreshTiles.
            requestRedraw();
        }
    }

    /**
     * Draw given tiles.
     *
     * @param gl OpenGL context.
     * @param inputTiles Tiles.
     */
    private void drawTiles(GL10 gl, CopyOnWriteArrayList<HeatTile> inputTiles) {
        if (inputTiles != null && !inputTiles.isEmpty()) {
            HeatTile tile;
            float zoom = mapContext.getMap().getScale();
            // All tiles in one list share a zoom, so the first tile gives it. Stale tiles differ
            // from the map's zoom level, current tiles usually do not.
            int zoomDelta = mapContext.getMap().getZoomLevel() - inputTiles.get(0).getZoom();
            // Example: stale tiles at zoom 15 with the map at level 16 give zoomDelta 1, so they
            // are drawn at twice the map scale.
            float scale = (float) (zoom * Math.pow(2, zoomDelta));
            gl.glPushMatrix();
            // The scale also applies to the translations below, so positions are in tile pixels at
            // the tiles' own zoom.
            gl.glScalef(scale, scale, 1.0f);
            boolean first = true;
            float baseTileL = 0, baseTileT = 0;
            HeatTile baseTile = null;
            Rect size = mapContext.getMap().getScreenRect();
            // Half the screen size; projected positions are measured from the screen centre.
            int width = size.width() / 2;
            int height = size.height() / 2;
            for (Object tile1 : inputTiles) {
                tile = (HeatTile) tile1;
                if (tile.hasBitmap()) {
                    float posL = 0.0f, posT = 0.0f;
                    // Only the first tile that has a bitmap is projected. Later tiles are placed
                    // at exact multiples of 256 from it, so neighbours meet edge to edge.
                    if (first) {
                        first = false;
                        // Tile index times 256 times 2^zoomDelta gives the tile corner in world
                        // pixels at the map's zoom.
                        double tempL = (tile.getX() * 256 * Math.pow(2, zoomDelta));
                        double tempT = (tile.getY() * 256 * Math.pow(2, zoomDelta));
                        DoublePoint screenPoint = projection
                                .worldToScreen(new DoublePoint(tempL, tempT));
                        // Offset by half a tile.
                        posL = (float) ((screenPoint.x - width) / Math.pow(2, zoomDelta) + 128.0);
                        posT = (float) ((height - screenPoint.y) / Math.pow(2, zoomDelta) + 128.0);
                        baseTileL = posL;
                        baseTileT = posT;
                        baseTile = tile;
                    } else {
                        // Example: base tile x=10 placed at posL -50; a tile with x=12 goes to
                        // 2*256 - 50 = 462.
                        posL = (tile.getX() - baseTile.getX()) * 256 + baseTileL;
                        posT = (tile.getY() - baseTile.getY()) * 256 + baseTileT;
                    }
                    gl.glPushMatrix();
                    gl.glTranslatef(posL, posT, 0.0f);
                    // When draw returns true, markDirty asks the timer for another render.
                    if (tile.draw(gl, this)) {
                        markDirty();
                    }
                    gl.glPopMatrix();
                }
            }
            gl.glPopMatrix();
        }
    }

    @Override
    public TextureCache getTextureCache() {
        return textureCache;
    }

    @Override
    public boolean onScroll(float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean isTouchable() {
        return false;
    }

    /**
     * Stops drawing, the timer and the listeners first, so no further refresh is queued while the
     * resources are released.
     */
    public void destroy() {
        heatMapReady = false;
        fadeTimer.cancel();
        mapContext.getMap().removeMapChangeListener((MapChangeListener) HeatOverlay.this);
        mapContext.getMap().removeRotationChangeListener((RotationChangeListener) HeatOverlay.this);
        mapContext.getMap().removeScaleChangeListener((ScaleChangeListener) HeatOverlay.this);
        if (null != tileQueue) {
            // Queues are cleared before shutdownNow, so tasks that have not started are dropped
            // and running ones are interrupted.
            tileQueue.clear();
        }
        if (null != tileExecutor) {
            tileExecutor.shutdownNow();
        }
        if (null != dataQueue) {
            dataQueue.clear();
        }
        if (null != dataExecutor) {
            dataExecutor.shutdownNow();
        }
        recycleTiles(tiles);
        recycleTiles(staleTiles);
        // Uses the GL instance stored by the last onDrawFrame.
        textureCache.releaseAll(gl);
        tileCache.clearCache();
        System.gc();
    }

    /**
     * Recycle tiles.
     *
     * @param oldTiles Tiles to recycle.
     */
    private void recycleTiles(CopyOnWriteArrayList<HeatTile> oldTiles) {
        if (null != oldTiles) {
            // Each tile's texture id is queued for deletion on the next deleteTextures, the tile
            // is recycled, and the list is emptied.
            for (Object oldTile : oldTiles) {
                HeatTile tile = (HeatTile) oldTile;
                textureCache.removeTextureId(tile.getKey());
                tile.recycle();
            }
            oldTiles.clear();
        }
    }

    @Override
    public void render() {
        // Here render tears the overlay down by calling destroy.
        destroy();
    }

    @Override
    public void requestRedraw() {
        // Refreshes are not done here. While calls keep arriving, for example on every frame of a
        // pan, the counter changes on each tick and the refresh waits until a full 80 ms tick
        // passes without a call.
        updatePending = true;
        updateCounter++;
    }

    /**
     * Mark this heat map layer as dirty and notify map view to redraw.
     */
    public void markDirty() {
        // Only sets a flag; RedrawTask turns it into one requestRender per tick.
        repaintPending = true;
    }

    /**
     * Periodic task that triggers map redraws and, once the update counter settles, a tile refresh.
     */
    class RedrawTask extends TimerTask {

        /**
         * The updateCounter value seen on the previous tick.
         */
        private int lastCounter = 0;

        private RedrawTask() {}

        @Override
        public void run() {
            if (repaintPending) {
                repaintPending = false;
                mapContext.getMap().requestRender();
            }
            if (updatePending) {
                // Example: the previous tick saw 5. If the counter is still 5 now, both reset to 0
                // and a refresh is queued. If it is 7, lastCounter becomes 7 and the check repeats
                // on the next tick.
                if (lastCounter == updateCounter) {
                    updateCounter = lastCounter = 0;
                    updatePending = false;
                    // refreshTiles is handed to the map's queueTask rather than run on the timer
                    // thread.
                    mapContext.getMap().queueTask(new Animator2(new Runnable() {
                        @Override
                        public void run() {
                            refreshTiles();
                        }
                    }));
                } else {
                    lastCounter = updateCounter;
                }
            }
        }
    }

    /**
     * Recalculate tiles.
     */
    final void refreshTiles() {
        // Before the first frame there is no GL instance. The first onDrawFrame after data loads
        // finds no tiles and requests another refresh.
        if (gl == null) {
            return;
        }
        int height = this.mapContext.getHeight();
        int width = this.mapContext.getWidth();

        if (height <= 0 || width <= 0) {
            return;
        }

        int zoom = mapContext.getMap().getZoomLevel();

        // -1 when there are no tiles, so the first refresh counts as a zoom change and moves
        // nothing.
        int oldZoom = tiles.size() > 0 ? tiles.get(0).getZoom() : -1;
        int zoomDelta = Math.abs(oldZoom - zoom);
        // On a zoom change, the old stale tiles are recycled, the current tiles become stale, and
        // tiles is emptied so nothing is reused across zooms.
        if (zoomDelta > 0) {
            recycleTiles(staleTiles);
            for (HeatTile tile : tiles) {
                tile.setCallback(this);
                staleTiles.add(tile);
            }
            tiles.clear();
        }
        // Snapshot of the remaining tiles, empty after a zoom change, that can be reused by key.
        CopyOnWriteArrayList<HeatTile> oldTiles = new CopyOnWriteArrayList<HeatTile>(tiles);
        ArrayList<HeatTile> shouldRenderTiles = new ArrayList<HeatTile>();
        tiles.clear();

        // Key to tile lookup; if two tiles share a key, the later one wins.
        HashMap<String, HeatTile> oldTileMap = new HashMap<String, HeatTile>();
        for (HeatTile tile : oldTiles) {
            oldTileMap.put(tile.getKey(), tile);
        }

        DoublePoint c1;
        DoublePoint c2;
        DoublePoint c3;
        DoublePoint c4;

        Rect size = mapContext.getMap().getScreenRect();
        int screenWidth = size.width();
        int screenHeight = size.height();

        // The four screen corners in world pixels; their min and max give a bounding box that
        // still covers the view when the map is rotated.
        c1 = geoToPixel(new DoublePoint(0, 0));
        c2 = geoToPixel(new DoublePoint(0, screenHeight));
        c3 = geoToPixel(new DoublePoint(screenWidth, 0));
        c4 = geoToPixel(new DoublePoint(screenWidth, screenHeight));

        DoublePoint lefttop = new DoublePoint();
        lefttop.x = minOfFour(c1.x, c2.x, c4.x, c3.x);
        // The box's top edge takes the largest y; the tile loop below walks y downward from it.
        lefttop.y = maxOfFour(c1.y, c2.y, c4.y, c3.y);

        DoublePoint rightbottom = new DoublePoint();
        rightbottom.x = maxOfFour(c1.x, c2.x, c4.x, c3.x);
        rightbottom.y = minOfFour(c1.y, c2.y, c4.y, c3.y);

        // Example: world point (1000, 600) maps to tile (3, 2).
        HeatTile leftTopTile = pointToTile(lefttop, zoom);
        HeatTile rightBottomTile = pointToTile(rightbottom, zoom);

        HeatTile tempTile;
        for (int indexX = leftTopTile.getX(); indexX <= rightBottomTile.getX(); ++indexX) {
            // Reverse direction to adapt to OpenGL coordinate.
            for (int indexY = leftTopTile.getY(); indexY >= rightBottomTile.getY(); --indexY) {
                tempTile = new HeatTile(indexX, indexY, zoom);
                // The top-left corner uses y+1 because tile y grows upward. Both corners are
                // converted by toScaleUnits; renderTile offsets nodes from them and builds its
                // query box from them.
                DoublePoint pixelLT = new DoublePoint(tempTile.getX() * 256, (tempTile.getY() + 1) * 256);
                DoublePoint unitLT = projection.toScaleUnits(pixelLT);
                DoublePoint pixelRB = new DoublePoint((tempTile.getX() + 1) * 256, tempTile.getY() * 256);
                DoublePoint unitRB = projection.toScaleUnits(pixelRB);
                tempTile.setStartPoint(unitLT);
                tempTile.setEndPoint(unitRB);
                tiles.add(tempTile);
                // A matching old tile that has a bitmap hands over its texture and bitmap and
                // leaves oldTiles, so the recycleTiles call below does not free what was reused.
                HeatTile match = oldTileMap.get(tempTile.getKey());
                if (match != null && match.getBitmap() != null) {
                    tempTile.reuse(match.getTexture(), match.getBitmap());
                    oldTiles.remove(match);
                } else {
                    shouldRenderTiles.add(tempTile);
                }
            }
        }

        // Old tiles left here lie outside the new view and are released.
        recycleTiles(oldTiles);

        // Drops render tasks from earlier refreshes that have not started; a task already running
        // finishes.
        tileQueue.clear();
        try {
            for (HeatTile shouldRenderTiles1 : shouldRenderTiles) {
                tempTile = shouldRenderTiles1;
                // execute throws once destroy has shut the executor down; that is swallowed.
                tileExecutor.execute(this.new TileRenderTask(tempTile));
            }
        } catch (Exception ignored) {}
    }

    /**
     * Calculate max value of four double numbers.
     *
     * @param value1 Value 1.
     * @param value2 Value 2.
     * @param value3 Value 3.
     * @param value4 Value 4.
     * @return Maximum value of four.
     */
    private double maxOfFour(double value1, double value2, double value3, double value4) {
        return Math.max(Math.max(value1, value2), Math.max(value3, value4));
    }

    /**
     * Calculate min value of four double numbers.
     *
     * @param value1 Value 1.
     * @param value2 Value 2.
     * @param value3 Value 3.
     * @param value4 Value 4.
     * @return Minimum value of four.
     */
    private double minOfFour(double value1, double value2, double value3, double value4) {
        return Math.min(Math.min(value1, value2), Math.min(value3, value4));
    }

    /**
     * Convert a screen point to a world pixel point.
     *
     * @param geoPoint Screen point.
     * @return Pixel double point.
     */
    private DoublePoint geoToPixel(DoublePoint geoPoint) {
        // Screen point to geographic point through the map projection, then to Mercator pixels
        // with this overlay's map parameters.
        GeoPoint gcj = mapContext.getMap().getProjection().toGeoPoint(geoPoint);
        return MercatorProjection
                .toMercatorPoint(projection.getMapParam(), gcj);
    }

    /**
     * Convert a world pixel point to a tile.
     *
     * @param point World pixel point.
     * @param zoom Zoom level.
     * @return Tile.
     */
    private HeatTile pointToTile(DoublePoint point, int zoom) {
        // Truncates toward zero, which matches floor for non-negative coordinates.
        int x = (int) (point.x / 256.0);
        int y = (int) (point.y / 256.0);
        return new HeatTile(x, y, zoom);
    }

    /**
     * Load a tile.
     */
    class TileRenderTask implements Runnable {

        /** Target tile to load. */
        private HeatTile tile;

        /**
         * Constructor.
         *
         * @param tile Target tile to load.
         */
        public TileRenderTask(HeatTile tile) {
            this.tile = tile;
        }

        @Override
        public void run() {
            try {
                // Exceptions are printed and swallowed, so the task always returns normally.
                HeatOverlay.this.renderTile(tile);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
    }

    /**
     * Load heat data nodes.
     */
    class DataLoadTask implements Runnable {
        /** Input data. */
        private List<HeatDataNode> nodes;

        /**
         * Constructor.
         *
         * @param nodes Input data.
         */
        public DataLoadTask(List<HeatDataNode> nodes) {
            this.nodes = nodes;
        }

        @Override
        public void run() {
            // Clearing the disk tiles first stops loadTile in renderTile from serving heat drawn
            // from the previous data.
            tileCache.clearCache();
            // Tile disposal is handed to the map's queueTask. With tiles emptied, the next
            // onDrawFrame calls requestRedraw and a refresh renders tiles from the new index.
            mapContext.getMap().queueTask(new Animator2(new Runnable() {
                @Override
                public void run() {
                    recycleTiles(tiles);
                    recycleTiles(staleTiles);
                    markDirty();
                }
            }));
            nodeProvider.setNodes(nodes);
            // Set only after the index holds the new nodes, so drawing never starts against an
            // empty index.
            heatMapReady = true;
            markDirty();
            if (readyListener != null) {
                // Called on the data executor thread.
                readyListener.onHeatMapReady();
            }
        }
    }

    /**
     * Render one heat map tile according to given tile object.
     * The generated ARGB data will be stored inside the tile object.
     *
     * @param tile Tile object with necessary information to generate heat map data.
     */
    private void renderTile(HeatTile tile) {
        // Check if tile was previous rendered and stored to disk
        if (!tile.hasBitmap() &&
                !tileCache.loadTile(tile)) {
            // Reached only when the tile has no bitmap and loadTile misses; on a hit loadTile sets
            // the bitmap itself.
            int width = 256 / scaleDivisor;
            int height = 256 / scaleDivisor;
            DoublePoint tileStart = tile.getStartPoint();
            DoublePoint tileEnd = tile.getEndPoint();
            // 2^(zoom-20); for example zoom 18 gives 0.25.
            double tileSize = 1.0 / Math.pow(2, 20 - tile.getZoom());
            // The query box grows by radius / tileSize on each side, for example 80 units for
            // radius 20 at zoom 18. Nodes just outside the tile can still spread heat into it. The
            // start point has the larger y, so it moves up.
            DoublePoint heatStart = new DoublePoint(
                    tileStart.x - radius / tileSize,
                    tileStart.y + radius / tileSize);
            DoublePoint heatEnd = new DoublePoint(
                    tileEnd.x + radius / tileSize,
                    tileEnd.y - radius / tileSize);
            List<WeightedPoint> nodes = nodeProvider.query(heatStart, heatEnd, tileSize);
            List<HeatNode> screenNodes = new ArrayList<HeatNode>();
            for (WeightedPoint node : nodes) {
                DoublePoint point = node.getPoint();
                double value = node.getValue();
                // Offset from the tile's top-left with y flipped to grow down the bitmap rows,
                // then scaled by 2^zoom / 2^20 (1 at zoom 20, 0.5 at zoom 19).
                double x = point.x - tileStart.x;
                double y = tileStart.y - point.y;
                double scale = projection.zoomToScale(tile.getZoom());
                HeatNode screenNode = new HeatNode(x * scale, y * scale, value);
                screenNodes.add(screenNode);
            }
            int[] pixels;
            if (tileGenerator != null) {
                pixels = tileGenerator.generateHeatTile(screenNodes, fadeOutMatrix,
                        radius, 256, colorMapper);
                // Output from a custom generator must hold 65536 = 256*256 pixels, or the built-in
                // renderer is used.
                if (pixels == null || pixels.length != 65536) {
                    System.err.println("Invalid bitmap data, fail to default.");
                    pixels = renderHeatColors(screenNodes, fadeOutMatrix,
                            radius, 256, colorMapper);
                }
            } else {
                pixels = renderHeatColors(screenNodes, fadeOutMatrix,
                        radius, 256, colorMapper);
            }
            try {
                // The bitmap is written to disk before it is set on the tile; a save failure is
                // printed inside saveTile and does not stop it being shown.
                Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
                tileCache.saveTile(tile, bitmap);
                tile.setBitmap(bitmap);
                // The new bitmap appears after the next timer tick requests a render.
                markDirty();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Render heat colors to array.
     *
     * @param nodes Heat node list.
     * @param fadeOutMatrix Matrix for fade out rate.
     * @param radius Heat radius.
     * @param size Render image size.
     * @param mapper ARGB color mapper.
     * @return ARGB pixels.
     */
    private int[] renderHeatColors(List<HeatNode> nodes, float[] fadeOutMatrix, float radius, int size,
            HeatOverlayOptions.IColorMapper mapper) {
        // Per-pixel heat sums; pixels left at 0 in colors are fully transparent ARGB.
        float[] intensities = new float[size * size];
        int[] colors = new int[size * size];

        if (nodes == null || nodes.isEmpty()) {
            return colors;
        }

        for (HeatNode heatData : nodes) {
            double value = heatData.getValue();
            double posX = heatData.getX();
            double posY = heatData.getY();

            // Skip padding nodes.
            if (value <= 0.0) {
                // Nodes with a value of 0 or less add nothing.
                continue;
            }

            // Each node stamps the 2r by 2r fade-out matrix centred on its position.
            for (int indexX = 0; indexX < 2 * radius; ++indexX) {
                for (int indexY = 0; indexY < 2 * radius; ++indexY) {
                    // Example: node x 10.7, radius 20, indexX 0 gives (int) -9.3 = -9, which is
                    // cropped below.
                    int x = (int) (posX - radius + indexX);
                    int y = (int) (posY - radius + indexY);

                    // Crop pixels outside current tile.
                    if (y < 0 || x < 0 || y >= size || x >= size) {
                        continue;
                    }

                    int index = x + y * size;
                    // Overlapping nodes add up. The matrix row width uses the field radius, which
                    // the callers here pass as the same value.
                    intensities[index] += fadeOutMatrix[indexX + indexY * 2 * this.radius] * value;

                }
            }
        }

        for (int indexX = 0; indexX < size; ++indexX) {
            for (int indexY = 0; indexY < size; ++indexY) {
                int index = indexX + indexY * size;
                // Only pixels with some heat go through the mapper.
                if (intensities[index] > 0) {
                    colors[index] = mapper.colorForValue(intensities[index]);
                }
            }
        }

        return colors;
    }

    @Override
    public void onMapChanged() {
        requestRedraw();
    }

    @Override
    public void onScaleChanged(MapParam.ScaleChange scaleChange) {
        // NO_CHANGED is ignored; any real scale change asks for a refresh.
        if (scaleChange != MapParam.ScaleChange.NO_CHANGED) {
            requestRedraw();
        }
    }

    @Override
    public void onRotationChanged(double angle) {
        // Angles between -1 and 1 inclusive are ignored.
        if (angle > 1 || angle < -1) {
            requestRedraw();
        }
    }

    @Override
    public void onTileUpdated(final HeatTile tile) {
        // Disposal is handed to the map's queueTask: the stale tile is dropped from the list, its
        // texture queued for deletion, and the tile recycled.
        mapContext.getMap().queueTask(new Animator2(new Runnable() {
            @Override
            public void run() {
                staleTiles.remove(tile);
                textureCache.removeTextureId(tile.getKey());
                tile.recycle();
            }
        }));
    }

    /**
     * Get map projection object.
     *
     * @return Projection object.
     */
    public MapProjection getProjection() {
        return projection;
    }
}
