package R0

interface ReactEvent
interface ShadowLayout
class ShadowLayoutImpl : ShadowLayout

interface NativeEventListener {
    fun onPacket(event: ReactEvent)
    fun createSpacing(width: Int, height: Int): ShadowLayout
}
