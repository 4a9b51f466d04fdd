package u0

import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlayerTest {
    @Test fun accessedOnlyOnItsThread() {
        val p = z_2(); p.c0()
        val e = assertThrows(ExecutionException::class.java) { Executors.newSingleThreadExecutor().submit { p.c0() }.get() }
        assertTrue(e.cause is IllegalStateException)
    }
}
