package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the map SDK's OrientationManager: one per process, listening to the device's
 * rotation-vector sensor while it has listeners and passing azimuth, pitch and roll on.
 */
public final class OrientationManager implements SensorEventListener {
    private static OrientationManager instance;

    private final SensorManager sensorManager;
    private final CopyOnWriteArrayList<OrientationListener> listeners = new CopyOnWriteArrayList<OrientationListener>();

    private OrientationManager(Context context) {
        sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
    }

    public static synchronized OrientationManager getInstance(Context context) {
        if (instance == null) {
            instance = new OrientationManager(context);
        }
        return instance;
    }

    /** The instance made earlier with a context, or null when none was. */
    public static synchronized OrientationManager getInstance() {
        return instance;
    }

    public void addOrientationListener(OrientationListener listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        if (listeners.size() == 1 && sensorManager != null) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
            if (sensor != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    public void removeOrientationListener(OrientationListener listener) {
        if (listeners.remove(listener) && listeners.isEmpty() && sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] matrix = new float[9];
        float[] angles = new float[3];
        SensorManager.getRotationMatrixFromVector(matrix, event.values);
        SensorManager.getOrientation(matrix, angles);
        float azimuth = (float) Math.toDegrees(angles[0]);
        float pitch = (float) Math.toDegrees(angles[1]);
        float roll = (float) Math.toDegrees(angles[2]);
        for (OrientationListener l : listeners) {
            l.onOrientationChanged(azimuth, pitch, roll);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
