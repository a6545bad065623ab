package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.graphics.Point;
import android.graphics.PointF;

import com.tencent.map.lib.basemap.data.DoublePoint;
import com.tencent.map.lib.basemap.data.GeoPoint;

public class MercatorProjection implements Projection2 {
	private MapParam mapParam;
	private MapEngine engine;

	public MercatorProjection(MapParam mapParam, MapViewContext context) {
		this.mapParam = mapParam;
		this.engine = context.getMapEngine();
	}

	@Override
	public GeoPoint toGeoPoint(DoublePoint point) {
		if (point == null)
			return null;
		
		return engine.fromScreenLocation(mapParam.getEngineState(), (float) point.x, (float) point.y);
	}

	@Override
	public DoublePoint toDoublePoint(GeoPoint point) {
		if (point == null)
			return null;

		PointF pt = engine.toScreenLocation(mapParam.getEngineState(), point.getLatitudeE6() / 1E6d, point.getLongitudeE6() / 1E6d);
		return new DoublePoint(pt.x, pt.y);
	}

	@Override
	public PointF toScreenPoint(GeoPoint point) {
		if (point == null)
			return null;

		float scaleD = mapParam.getScale();
		int sx = mapParam.getScreenRect().width() / 2;
		int sy = mapParam.getScreenRect().height() / 2;
		DoublePoint mercatorPoint = toViewPoint(toMercatorPoint(mapParam, point));
		return new PointF((float) (mercatorPoint.x - sx) * scaleD, (float) (sy - mercatorPoint.y) * scaleD);
	}
	
	public static Point toTilePoint(MapParam param, GeoPoint geoPoint) {
		if (param == null || geoPoint == null) 
			return null;
		
		DoublePoint mercatorPoint = toMercatorPoint(param, geoPoint);
		// 256 pixels per tile times 2^zoom tiles across; at zoom 18 that is 256 << 18.
		int worldSize = (1 << param.getZoomLevel()) * 256;
        // scaled up to zoom level 20
        return new Point((int) mercatorPoint.x << (20 - param.getZoomLevel()), (worldSize - (int) mercatorPoint.y) << (20 - param.getZoomLevel()));
	}

	public static DoublePoint toMercatorPoint(MapParam param, GeoPoint geoPoint) {
		if (param == null || geoPoint == null) 
			return null;
		
		double id = 0.0;
		double iz = 0.0;
		int ao = param.getWorldSize() >> 1;
		double scaleX = param.getPixelsPerLonDegree();
		double scaleY = param.getPixelsPerLonRadian();
		
		if (geoPoint != null) {
			double y = Math.sin(Math.PI / 180.0 * (geoPoint.getLatitudeE6() / 1E6d));
			// Limits the sine to ±0.9999 so the log below stays finite near the poles.
			y = Math.max(y, -0.9999);
			y = Math.min(y, 0.9999);
			id = ao + scaleX * (geoPoint.getLongitudeE6() / 1E6d);
			iz = ao + scaleY * 0.5 * Math.log((1 + y) / (1 - y));
		}
		return new DoublePoint(id, iz);
	}
	
	public static GeoPoint toGeoPoint(MapParam param, DoublePoint mercatorPoint) {
		if (param == null || mercatorPoint == null) 
			return null;
		
		int ao = param.getWorldSize() >> 1;
		double scaleX = param.getPixelsPerLonDegree();
		double scaleY = param.getPixelsPerLonRadian();
		double longitude = (mercatorPoint.x - ao) / scaleX;
		// Inverse of toMercatorPoint: with y = ao, the exponent is 0, giving asin(1 - 2/2) = 0
		// degrees. The int cast to E6 truncates toward zero.
		double latitude = Math.asin(1.0 - 2.0 / (Math.pow(Math.E, (mercatorPoint.y - ao) / 0.5 / scaleY) + 1.0)) * 180 / Math.PI;
		return new GeoPoint((int) (latitude * 1E6), (int) (longitude * 1E6));
	}
	
	private DoublePoint toViewPoint(DoublePoint point) {
		if (point == null)
			return null;

		DoublePoint center = mapParam.getCenter();
		int sx = mapParam.getScreenRect().width() / 2;
		int sy = mapParam.getScreenRect().height() / 2;
		return new DoublePoint(sx + (point.x - center.x), sy - (point.y - center.y));
	}

	@Override
	public double getGroundResolution(double latitude) {
		// meters per pixel at the given latitude
		double psize = Math.pow(2.0, (float) (mapParam.getZoomLevel() + Math.log(mapParam.getScale()) / Math.log(2.0))) * 256.0;
		// 4.0076E7 meters is the equatorial circumference. Example: zoom 0 and scale 1 give psize
		// 256 and about 156547 m per pixel at the equator, and about 78273 m at latitude 60.
		double so = 4.0076E7 / psize;
		double si = so * Math.cos(Math.PI * latitude / 180.0);
		return si;
	}
}
