package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the map SDK's HeatOverlayOptions: the nodes, radius and colouring of a heat map. */
public class HeatOverlayOptions {
    /** Makes the fade matrix and the pixels of one tile in place of the built-in renderer. */
    public interface HeatTileGenerator {
        float[] generateFadeOutMatrix(int radius);

        int[] generateHeatTile(List<HeatNode> nodes, float[] fadeOutMatrix, int radius, int size, IColorMapper mapper);
    }

    /** Maps an intensity to an ARGB colour. */
    public interface IColorMapper {
        int colorForValue(double value);
    }

    public interface OnHeatMapReadyListener {
        void onHeatMapReady();
    }

    private List<HeatDataNode> nodes = new ArrayList<HeatDataNode>();
    private int radius = 18;
    private IColorMapper colorMapper;
    private HeatTileGenerator heatTileGenerator;
    private OnHeatMapReadyListener readyListener;

    public HeatOverlayOptions nodes(List<HeatDataNode> nodes) {
        this.nodes = nodes;
        return this;
    }

    public HeatOverlayOptions radius(int radius) {
        this.radius = radius;
        return this;
    }

    public HeatOverlayOptions colorMapper(IColorMapper mapper) {
        colorMapper = mapper;
        return this;
    }

    public HeatOverlayOptions heatTileGenerator(HeatTileGenerator generator) {
        heatTileGenerator = generator;
        return this;
    }

    public HeatOverlayOptions onHeatMapReadyListener(OnHeatMapReadyListener listener) {
        readyListener = listener;
        return this;
    }

    public List<HeatDataNode> getNodes() {
        return nodes;
    }

    public int getRadius() {
        return radius;
    }

    public IColorMapper getColorMapper() {
        return colorMapper;
    }

    public HeatTileGenerator getHeatTileGenerator() {
        return heatTileGenerator;
    }

    public OnHeatMapReadyListener getOnHeatMapReadyListener() {
        return readyListener;
    }
}
