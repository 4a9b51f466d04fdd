// Stand-in for Material's date-picker text watcher (i) and UtcDates (H_2).
package com.google.android.material.datepicker

import com.google.android.material.textfield.TextInputLayout
import java.text.DateFormat
import java.util.Calendar
import java.util.TimeZone

class i(val d: TextInputLayout, val i: DateFormat) {
    var invalid = false
    fun a() { invalid = true }
}
object H_2 {
    @JvmStatic fun f(): Calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }
}
