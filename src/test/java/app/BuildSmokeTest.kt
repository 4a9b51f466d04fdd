package app

import com.awaser.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BuildSmokeTest {
    @Test fun readsString() {
        assertEquals("Auto", RuntimeEnvironment.getApplication().getString(R.string.exo_track_selection_auto))
    }
}
