package app.player

import u0.ExoPlayerImpl

class SurfaceListener(val player: ExoPlayerImpl)
