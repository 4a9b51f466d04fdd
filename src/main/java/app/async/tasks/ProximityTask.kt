package app.async.tasks

import callsensor.SensorMonitor

class ProximityTask {
    lateinit var monitor: SensorMonitor
    // The monitor is made on the main thread (dispatch3 type 2); its changes go to module.
    fun start(context: com.facebook.react.bridge.ReactApplicationContext?, module: com.zxcpoiu.incallmanager.InCallManagerModule) =
        android.os.Handler(android.os.Looper.getMainLooper()).post(app.dispatch3.DispatchRunnable(this, context, module, 2))
}
