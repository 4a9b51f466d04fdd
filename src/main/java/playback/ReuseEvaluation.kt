/*
 * An empty class with no members; RendererEventRelay passes it along with format changes.
 */
package playback

class ReuseEvaluation
