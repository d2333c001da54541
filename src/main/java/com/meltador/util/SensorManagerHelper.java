/*
 * Registers with the accelerometer when constructed and keeps the previous reading and its time.
 * Each reading that arrives at least 70 ms after the last one is compared with it. The size of the
 * change, divided by the elapsed milliseconds and scaled by 10000, is the speed tested against the
 * threshold. stop unregisters and start registers again, so callers pair them with leaving and
 * returning to the screen. The shake listener may be set at any time and is checked for null.
 */
package com.meltador.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listens to the accelerometer from construction on and reports a shake when the acceleration
 * changes fast enough between two readings, at most once a second.
 */
public class SensorManagerHelper implements SensorEventListener {

    /** Change of acceleration per time that counts as a shake. */
    private static final int SPEED_THRESHOLD = 3000;
    /** Readings closer together than this (ms) are skipped. */
    private static final int UPDATE_INTERVAL = 70;
    /** Shakes closer together than this (ms) are reported once. */
    private static final int SHAKE_INTERVAL = 1000;

    private SensorManager sensorManager;
    private Sensor sensor;
    private OnShakeListener onShakeListener;
    private float lastX, lastY, lastZ;
    private long lastUpdateTime;
    private long lastShakeTime;

    public SensorManagerHelper(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        start();
    }

    public void start() {
        // Without a sensor service the helper does nothing, and stop does nothing either.
        if (sensorManager == null) {
            return;
        }
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            // A new run starts from a fresh reading.
            lastUpdateTime = 0;
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    public void setOnShakeListener(OnShakeListener listener) {
        onShakeListener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long now = System.currentTimeMillis();
        long interval = now - lastUpdateTime;
        if (interval < UPDATE_INTERVAL) {
            return;
        }
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // A zero time marks the first reading of a run. It only seeds lastX, lastY and lastZ,
        // since there is no earlier sample to compare with.
        boolean first = lastUpdateTime == 0;
        float dx = x - lastX;
        float dy = y - lastY;
        float dz = z - lastZ;
        lastUpdateTime = now;
        lastX = x;
        lastY = y;
        lastZ = z;
        if (first) {
            return;
        }
        // For example, a change of 30 m/s² across 80 ms gives 30 / 80 × 10000 = 3750, which is a
        // shake. A change of 20 across 80 ms gives 2500, which is not.
        double speed = Math.sqrt(dx * dx + dy * dy + dz * dz) / interval * 10000;
        // lastShakeTime starts at 0, so the first reading that qualifies is always reported.
        if (speed >= SPEED_THRESHOLD && now - lastShakeTime >= SHAKE_INTERVAL) {
            lastShakeTime = now;
            if (onShakeListener != null) {
                onShakeListener.onShake();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnShakeListener {
        void onShake();
    }
}
