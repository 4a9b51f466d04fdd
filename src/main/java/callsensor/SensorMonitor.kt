package callsensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.facebook.react.bridge.ReactApplicationContext

class SensorStateHolder {
    var distance = Float.MAX_VALUE
    var maxRange = 5f
    var near = false
        private set
    fun refresh() { near = distance < maxRange }
}

class SensorMonitor(context: ReactApplicationContext?, private val onChange: Runnable) : SensorEventListener {
    val holder = SensorStateHolder()
    val near get() = holder.near
    init {
        val manager = context?.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
        manager?.getDefaultSensor(Sensor.TYPE_PROXIMITY)?.let { manager.registerListener(this, it, SensorManager.SENSOR_DELAY_NORMAL) }
    }
    override fun onSensorChanged(event: SensorEvent) {
        holder.distance = event.values[0]
        holder.maxRange = event.sensor?.maximumRange ?: holder.maxRange
        onChange.run()
    }
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}
