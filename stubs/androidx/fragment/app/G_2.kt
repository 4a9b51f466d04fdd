// Stand-in for androidx FragmentActivity (G_2).
package androidx.fragment.app

import android.app.Activity

open class G_2 : Activity()
