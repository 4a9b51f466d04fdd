package app.backpress

import android.os.Build
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.fragment.app.G_2

class BackDispatcher(private val onBack: Runnable) {
    var invoker: OnBackInvokedDispatcher? = null
        private set
    private val callback = OnBackInvokedCallback { onBack.run() }
    fun attach(dispatcher: OnBackInvokedDispatcher) {
        invoker = dispatcher
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback)
    }
}

object BackInvokerRegistrar {
    @JvmStatic fun addObserverForBackInvoker(component: G_2, dispatcher: BackDispatcher) {
        if (Build.VERSION.SDK_INT >= 33) dispatcher.attach(component.onBackInvokedDispatcher)
    }
}
