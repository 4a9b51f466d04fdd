/*
 * A second name for SurfaceOwner; both denote the same type.
 */
package surface

typealias SurfaceTextureHolder = app.video.SurfaceOwner
