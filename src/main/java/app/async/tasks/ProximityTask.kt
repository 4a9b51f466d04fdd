package app.async.tasks

import android.os.Handler
import android.os.Looper
import callsensor.SensorMonitor
import com.facebook.react.bridge.ReactApplicationContext
import com.zxcpoiu.incallmanager.InCallManagerModule

class ProximityTask {
    lateinit var monitor: SensorMonitor
    // The monitor is made on the main thread (dispatch3 type 2); its changes go to module.
    fun start(context: ReactApplicationContext?, module: InCallManagerModule) =
        Handler(Looper.getMainLooper()).post(app.dispatch3.DispatchRunnable(this, context, module, 2))
}
