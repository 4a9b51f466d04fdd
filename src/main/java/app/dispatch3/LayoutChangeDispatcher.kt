/*
 * Reacts to view layout changes with one of four bodies chosen by the type code. Branch 0
 * repositions a showing settings popup after a size change. Branch 1 measures the controls against
 * the root view's padded area, switches minimal mode when they do not fit, and posts follow-up
 * layout tasks. Branch 2 refreshes the picture-in-picture source rectangle from the player view's
 * screen position, and the last branch posts a task whenever any edge moves.
 */
package app.dispatch3

import android.app.PictureInPictureParams
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.facebook.react.uimanager.ThemedReactContext
import com.google.android.material.carousel.CarouselLayoutManager
import kotlin.math.max
import pipcompat.PipParamsCompat
import pipsupport.PipActivityHelper
import videoplayer.ExoVideoView

class LayoutChangeDispatcher(

    val target: Any?,

    /** Selects which layout body [onLayoutChange] executes. */
    val type: Int,

    ) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {

        when(type) {

            0 -> {

                target as ControlPanelView

                // Only a change in width or height counts; a move that keeps the same size is
                // ignored.
                if ((right - left != oldRight - oldLeft) || (bottom - top != oldBottom - oldTop)) {
                    val window: PopupWindow = target.settingsWindow
                    if (window.isShowing) {
                        target.resizeSettingsWindow()
                        // x puts the popup's right edge margin pixels inside the panel's right
                        // side, and the negative y offset lifts it by its own height plus margin
                        // relative to the anchor; -1 keeps the current size. With panel width
                        // 1080, popup width 400 and margin 16, x is 664.
                        val x = target.width - window.width
                        val margin = target.settingsMargin
                        window.update(
                            v,
                            x - margin,
                            -window.height - margin,
                            -1,
                            -1
                        )
                    }
                }

            }

            1 -> {

                target as ControlsLayoutManager
                val root: View = target.rootView
                val availableWidth: Int = (root.width - root.paddingLeft - root.paddingRight)
                val availableHeight: Int = (root.height - root.paddingBottom - root.paddingTop)
                val bar: View? = target.centerControls
                val barWidth = ControlsLayoutManager.widthWithMargins(bar)
                val barHorizontalPadding = if (bar != null) bar.paddingLeft + bar.paddingRight else 0
                val barContentWidth = barWidth - barHorizontalPadding
                var barHeight = 0
                if (bar != null) {
                    barHeight = bar.height
                    val layoutParams = bar.layoutParams
                    if (layoutParams is ViewGroup.MarginLayoutParams) {
                        barHeight += layoutParams.topMargin + layoutParams.bottomMargin
                    }
                }
                val barVerticalPadding = if (bar != null) bar.paddingTop + bar.paddingBottom else 0
                val barContentHeight = barHeight - barVerticalPadding
                val leftWidth = ControlsLayoutManager.widthWithMargins(target.leftSection)
                // requiredWidth is the larger of the bar's content width and the left plus right
                // section widths; e.g. a bar of 500 with 40 padding gives 460, sections of 200 and
                // 300 give 500, so requiredWidth is 500.
                val requiredWidth = max(barContentWidth, ControlsLayoutManager.widthWithMargins(target.rightSection) + leftWidth)
                val bottomBar: View? = target.bottomBar
                var bottomBarHeight = 0
                if (bottomBar != null) {
                    bottomBarHeight = bottomBar.height
                    val layoutParams = bottomBar.layoutParams
                    if (layoutParams is ViewGroup.MarginLayoutParams) {
                        bottomBarHeight += layoutParams.topMargin + layoutParams.bottomMargin
                    }
                }
                // Minimal mode is used when the controls do not fit the available space
                val useMinimalMode = !(availableWidth > requiredWidth && availableHeight > bottomBarHeight * 2 + barContentHeight)
                // ControlsLayoutTask code 1 is posted only when the mode flips, not on every
                // layout pass.
                if (target.minimalMode != useMinimalMode) {
                    target.minimalMode = useMinimalMode
                    v.post(ControlsLayoutTask(target, 1))
                }
                // Code 2 is posted on any width change while not minimal, using the value just
                // assigned, so one pass can post both tasks.
                val widthChanged = right - left != oldRight - oldLeft
                if (!target.minimalMode && widthChanged) {
                    v.post(ControlsLayoutTask(target, 2))
                }

            }

            2 -> {

                target as ExoVideoView
                val builder: PictureInPictureParams.Builder? = target.pipParamsBuilder
                val playerView: View = target.playerView
                val context: ThemedReactContext = target.themedContext
                // Without a builder, or below API 26, the parameters are not updated.
                if ((builder != null) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)) {
                    val sourceRect = Rect()
                    playerView.getGlobalVisibleRect(sourceRect)
                    val location = IntArray(2)
                    playerView.getLocationOnScreen(location)
                    // Only the vertical position comes from the screen location; the height comes
                    // from the visible rect, and left and right stay as getGlobalVisibleRect set
                    // them. Visible top 100, bottom 700 and screen y 150 give top 150 and bottom
                    // 750.
                    val height = sourceRect.bottom - sourceRect.top
                    sourceRect.top = location[1]
                    sourceRect.bottom = sourceRect.top + height
                    PipParamsCompat.setSourceRectHint(builder, sourceRect)
                    val params: PictureInPictureParams = builder.build()
                    PipActivityHelper.setPipParams(context, params)
                }

            }

            else -> {

                target as CarouselLayoutManager

                // Any edge change, including a pure move with the same size, posts the task so
                // that it runs after the current layout pass.
                if (left != oldLeft ||
                    top != oldTop ||
                    right != oldRight ||

                    bottom != oldBottom) {
                    v.post(com.facebook.react.views.scroll.a_2(target, 22))
                }

            }

        }

    }
}
