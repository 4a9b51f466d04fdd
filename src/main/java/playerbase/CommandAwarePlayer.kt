/*
 * Asks whether a numeric command is available; ExoPlayerImpl looks it up in its commands set.
 */
package playerbase

interface CommandAwarePlayer {
    fun isCommandAvailable(command: Int): Boolean
}
