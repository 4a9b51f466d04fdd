package app.player

import u0.z_2

class SurfaceListener(val player: z_2)
