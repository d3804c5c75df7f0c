/*
 * Listens to the accelerometer and calls the listener's onShake when the change in acceleration
 * between samples, divided by the time between them, crosses a threshold. The constructor
 * registers at once. ShakeCallback2 and ShakeScoreTask pause and resume detection through
 * unregister and register.
 */
package com.belvenix.shakeshake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Class that detect shake motion of the device
 */
public class ShakeDetector implements SensorEventListener {

    private Context context;
    private SensorManager sensorManager;
    private Sensor sensor;

    private float lastX; // last acceleration including gravity
    private float lastY;
    private float lastZ;

    private ShakeListener listener;
    /**
     * Starts at 0, so the first event sees an interval as large as the epoch time and a speed near
     * zero; it only seeds lastX, lastY and lastZ.
     */
    private long lastTime;

    public ShakeDetector(Context context) {
        super();
        this.context = context;
        this.register();
    }

    /**
     * Register to the sensor manager for shake detection
     */
    public void register() {
        // The manager is fetched on each call, so register works again after unregister.
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    /**
     * Set the callback listener
     *
     * @param listener
     */
    public void setShakeListener(ShakeListener listener) {
        this.listener = listener;
    }

    /**
     * Unregister from the sensor manager
     */
    public void unregister() {
        sensorManager.unregisterListener(this);
    }

    // Implemented methods of SensorEventListener

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currTime = System.currentTimeMillis();
        long timeInterval = currTime - lastTime;

        // 每70毫秒检测一次
        if (timeInterval >= 70) {
            // Events under 70 ms apart are dropped, not accumulated. The baseline moves only when
            // a sample is used.
            lastTime = currTime;

            float currX = event.values[0];
            float currY = event.values[1];
            float currZ = event.values[2];

            float deltaX = currX - lastX;
            float deltaY = currY - lastY;
            float deltaZ = currZ - lastZ;

            lastX = currX;
            lastY = currY;
            lastZ = currZ;

            // 获得漂移速度
            double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 10000;

            // 这个值是瞬间产生的
            if (speed >= 3000) {
                // Speed is the change magnitude / ms * 10000. At 70 ms the change must be at least
                // 21 (3000 * 70 / 10000), and at 140 ms at least 42.
                listener.onShake();
            }
        }
    }
}
