/*
 * Reports proximity readings as "proximity_close" or "proximity_far" events, each carrying the
 * current orientation and display size, and listens to the sensor only while the screen is on.
 * onStart looks up the window and sensor services and calls enable. enable registers the sensor
 * listener if the screen is already on, plus a receiver that registers and unregisters it on
 * screen-on and screen-off broadcasts. onStop calls disable before clearing the services it needs.
 * A non-null receiver marks that enable has registered, which makes repeated enable or disable
 * calls do nothing; without a proximity sensor nothing is registered at all.
 */
package com.ads.core.plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.PowerManager;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.ads.core.CorePlugin;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProximitySensorPlugin extends CorePlugin implements SensorEventListener {

    private WindowManager windowService;
    private SensorManager sensorManager;
    private Sensor proximitySensor;
    private BroadcastReceiver receiver;

    @Override
    protected void onStart() {
        windowService = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        // getDefaultSensor returns null on devices without a proximity sensor, and both enable and
        // disable check for that.
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

        enable();
    }

    @Override
    protected void onStop() {
        disable();

        // Cleared only after disable, which still uses sensorManager and proximitySensor to
        // unregister.
        windowService = null;
        sensorManager = null;
        proximitySensor = null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        // A guard: the listener is only ever registered for the proximity sensor, so other sensor
        // types are ignored.
        if (Sensor.TYPE_PROXIMITY == event.sensor.getType()) {
            int rotation = windowService.getDefaultDisplay().getRotation();
            // Rotations 0 and 180 are reported as portrait, 90 and 270 as landscape.
            boolean portrait = Surface.ROTATION_0 == rotation ||
                    Surface.ROTATION_180 == rotation;

            Display display = windowService.getDefaultDisplay();
            Point size = new Point();
            // getSize gives pixels for the current rotation, so width and height swap when the
            // orientation changes.
            display.getSize(size);
            JSONObject data = new JSONObject();
            try {
                data.put("orientation", portrait ? "portrait" : "landscape");
                // Always "screen_on", because the listener is registered only while the screen is
                // on.
                data.put("state", "screen_on");
                data.put("width", size.x);
                data.put("height", size.y);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Only an exact 0 counts as close; any other distance is far, e.g. 0.0 gives
            // proximity_close and 5.0 gives proximity_far.
            boolean close = event.values[0] == 0;
            getCore().event(close ? "proximity_close" : "proximity_far", data);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    private void enable() {
        // The receiver check stops a second enable call from registering the listener and receiver
        // twice.
        if (proximitySensor != null && receiver == null) {
            PowerManager powerService = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
            boolean screenOn;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                // We are running on Android 4.4w or later
                screenOn = powerService.isInteractive();
            } else {
                screenOn = powerService.isScreenOn();
            }
            // If the screen is off at start, the sensor stays unregistered until the first
            // SCREEN_ON broadcast.
            if (screenOn) {
                sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
            }

            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            // Screen-on and screen-off broadcasts reach only receivers registered at runtime,
            // which is why this receiver is built here rather than declared.
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                        sensorManager.registerListener(ProximitySensorPlugin.this, proximitySensor,
                                SensorManager.SENSOR_DELAY_NORMAL);
                    } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                        sensorManager.unregisterListener(ProximitySensorPlugin.this, proximitySensor);
                    }
                }
            };
            getContext().registerReceiver(receiver, filter);
        }
    }

    private void disable() {
        // Runs only after a successful enable, since unregistering a receiver that was never
        // registered throws.
        if (proximitySensor != null && receiver != null) {
            getContext().unregisterReceiver(receiver);
            sensorManager.unregisterListener(this, proximitySensor);
            // Reset so a later enable registers again.
            receiver = null;
        }
    }
}
