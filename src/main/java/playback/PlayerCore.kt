/*
 * Reads and replaces the player's track parameters; ExoPlayerImpl keeps them in a private field.
 */
package playback

import trackselect.TrackParams

interface PlayerCore {
    fun getTrackParams(): TrackParams
    fun setTrackParams(params: TrackParams)
}
