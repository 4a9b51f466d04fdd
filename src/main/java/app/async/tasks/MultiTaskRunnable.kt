/*
 * Runs one of many unrelated deferred tasks from a single Runnable, picking the task by taskId and
 * casting the stored target to the type that task needs. Some branches are one-shot calls. Others
 * reschedule themselves: branch 3 polls every 200 ms, branch 8 reposts on each animation frame
 * while scrolling, and branch 16 resubmits a new instance to an executor. Some branches take a
 * lock first and do their slow work only after releasing it. A target of the wrong type for its
 * taskId fails with a ClassCastException when run() executes.
 */
package app.async.tasks

import N0.ActionRunner

import android.animation.ValueAnimator
import android.app.Activity
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.os.Build
import android.os.SystemClock
import android.util.Log
import android.view.Gravity
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.app.M_2
import androidx.appcompat.widget.A0_2
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.A_2
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import bluetooth.AppRtcBluetoothManager

import com.android.internal.view.menu.MenuBuilder
import com.facebook.imagepipeline.producers.U_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textfield.TextInputLayout

import enums.EnumNames

import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.concurrent.ExecutorService

import player.FullScreenPlayerView

import threading.ThreadChecks

import u0.ExoPlayerImpl

/**
 * Holds only target and taskId, so the same instance can be reposted as-is; branches 3 and 8 rely
 * on this by posting this.
 */
class MultiTaskRunnable(val target: Any, val taskId: Int) : Runnable {

	override fun run() {
		// Each value 0–20 has its own branch, and any other taskId falls to the final else branch,
		// which casts target to BottomSheetSettler.
		when (taskId) {
			0 -> {
				val mTask = target as RingtoneTimeoutHandler

				// An Exception from the format or from stopRingtone is only logged, so the timeout
				// callback does not propagate it.
				try {
					Log.d("InCallManager", String.format("mRingtoneCountDownHandler.stopRingtone() timeout after %d seconds", mTask.timeoutSeconds))
					mTask.inCallManager.stopRingtone()
				} catch (err: Exception) {
					Log.d("InCallManager", "mRingtoneCountDownHandler.stopRingtone() failed.")
				}
			}

			1 -> {
				val mTask = target as AppRtcBluetoothManager
				ThreadChecks.checkIfCorrectThread()

				// Does nothing when the state is 1 or no headset proxy exists.
				if (mTask.bluetoothState != 1 && mTask.bluetoothHeadset != null) {
					val sdkType = Build.VERSION.SDK_INT

					// On S and newer it only warns, then still reaches updateAudioDeviceState
					// below.
					if (sdkType >= Build.VERSION_CODES.S) {
						Log.w("AppRTCBluetoothManager", "Invalid state, the timeout should not be running on the version: $sdkType")
					} else {
						Log.d("AppRTCBluetoothManager", "bluetoothTimeout: BT state=" + EnumNames.bluetoothStateName(mTask.bluetoothState) + ", attempts: " + mTask.scoConnectionAttempts + ", SCO is on: " + mTask.isScoOn())

						// Any state other than 6 returns here, skipping updateAudioDeviceState and
						// the final log.
						if (mTask.bluetoothState != 6) {
							return
						}

						val sBluetoothDevices = mTask.getConnectedDevices()

						// Only the first connected device is checked. Audio connected sets state 7
						// and resets the attempt count; not connected, or an empty device list,
						// stops SCO instead.
						if (sBluetoothDevices.size > 0) {
							mTask.bluetoothDevice = sBluetoothDevices[0] as BluetoothDevice

							if (mTask.bluetoothHeadset.isAudioConnected(mTask.bluetoothDevice)) {
								Log.d("AppRTCBluetoothManager", "SCO connected with " + mTask.bluetoothDevice.name)
								mTask.bluetoothState = 7
								mTask.scoConnectionAttempts = 0
							} else {
								Log.d("AppRTCBluetoothManager", "SCO is not connected with " + mTask.bluetoothDevice.name)
								Log.w("AppRTCBluetoothManager", "BT failed to connect after timeout")
								mTask.stopScoAudio()
							}
						} else {
							Log.w("AppRTCBluetoothManager", "BT failed to connect after timeout")
							mTask.stopScoAudio()
						}
					}

					// Reached from the S-and-newer path and from both outcomes of the connection
					// check.
					mTask.updateAudioDeviceState()
					Log.d("AppRTCBluetoothManager", "bluetoothTimeout done: BT state=" + EnumNames.bluetoothStateName(mTask.bluetoothState))
				}
			}

			2 -> (target as ActionRunner).run()

			3 -> {
				// Re-checks the player every 200 ms and toggles FLAG_KEEP_SCREEN_ON on the fullscreen window.
				try {
					// Once the view is collected, get() returns null, nothing reposts, and the
					// polling ends.
					val view: FullScreenPlayerView? = (target as WeakReference<FullScreenPlayerView?>).get()

					if (view != null) {
						val fsWindow: Window? = view.window

						if (fsWindow != null) {
							val player = view.videoView.playerView.player

							// Counts as playing only when the playback state is 3, playWhenReady
							// is set and the suppression reason is 0. A null player or any other
							// case clears the flag.
							val isPlaying = if (player != null) {
								val exoPlayer = player as ExoPlayerImpl
								if (exoPlayer.getPlaybackState() == 3 && exoPlayer.getPlayWhenReady()) {
									exoPlayer.verifyApplicationThread()
									exoPlayer.playbackInfo.playbackSuppressionReason == 0
								} else false
							} else false

							if (isPlaying) {
								fsWindow.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
							} else {
								fsWindow.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
							}
						}

						// Reposts even when the window is null. An exception skips the repost, so
						// after it is logged the polling stops.
						view.keepScreenOnHandler.postDelayed(this, 200)
					}
				} catch (e: Exception) {
					androidx.media3.session.legacy.SessionCompatUtils.logError("ExoPlayer Exception", "Failed to flag FLAG_KEEP_SCREEN_ON on fullscreen.")
					androidx.media3.session.legacy.SessionCompatUtils.logError("ExoPlayer Exception", e.toString())
				}
			}

			4 -> {
				val actionBar = target as M_2
				val callback = actionBar.b
				val menu: Menu = actionBar.s()
				// Item dispatch is paused only when the menu is a MenuBuilder; the finally block
				// below checks the same condition.
				val menuBuilder = menu as? MenuBuilder
				menuBuilder?.stopDispatchingItemsChanged()

				// Item-change dispatch is stopped for the rebuild, and finally starts it again even if
				// a menu callback throws.
				try {
					menu.clear()

					// If either callback returns false, the menu is cleared again and left empty.
					if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null, menu)) {
						menu.clear()
					}
				} finally {
					menuBuilder?.startDispatchingItemsChanged()
				}
			}

			5 -> {
				val task = target as A0_2
				task.z = null
				task.drawableStateChanged()
			}

			6 -> {
				val mTask: SearchView.SearchAutoComplete = target as SearchView.SearchAutoComplete

				// The u flag makes the keyboard request one-shot: it is shown once and the flag is
				// cleared. When u is false, nothing happens.
				if (mTask.u) {
					val imm = mTask.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
					imm.showSoftInput(mTask, 0)
					mTask.u = false
				}
			}

			7 -> (target as Toolbar).v()
			8 -> {
				val helper = target as androidx.core.widget.g_2

				// Runs only while C is set; clearing C is how both exits below stop the loop.
				if (helper.C) {
					val scroller = helper.d

					// On the first run after A is set, the timing fields are reset: e and f become
					// now, g becomes -1 and h becomes 0.5.
					if (helper.A) {
						helper.A = false
						val currentTime = AnimationUtils.currentAnimationTimeMillis()
						scroller.e = currentTime
						scroller.g = -1
						scroller.f = currentTime
						scroller.h = 0.5F
					}

					// Because g is -1 after the reset, this stop condition cannot fire until g is
					// set to a positive time.
					if (scroller.g > 0 && AnimationUtils.currentAnimationTimeMillis() > scroller.g + scroller.i) {
						helper.C = false
					} else if (helper.e()) {
						val targetView = helper.i

						// The target gets a single ACTION_CANCEL per run, guarded by B.
						if (helper.B) {
							helper.B = false
							val now: Long = SystemClock.uptimeMillis()
							val cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0)
							targetView.onTouchEvent(cancel)
							cancel.recycle()
						}

						if (scroller.f == 0L) {
							throw RuntimeException("Cannot compute scroll delta before calling start()")
						}

						val currentTime: Long = AnimationUtils.currentAnimationTimeMillis()
						val t: Float = scroller.a(currentTime)
						val deltaT = currentTime - scroller.f
						scroller.f = currentTime
						// Delta is deltaT × (4t − 4t²) × d. For example, with t = 0.5 the factor
						// is 2 − 1 = 1, so deltaT = 16 and d = 10 give 160. toInt truncates toward
						// zero.
						val delta = (deltaT * (t * 4.0f + -4.0f * t * t) * scroller.d).toInt()
						helper.E.scrollListBy(delta)
						// Reposts this for the next frame. The loop ends when C is cleared, either
						// by the time check or by e() returning false.
						targetView.postOnAnimation(this)
					} else {
						helper.C = false
					}
				}
			}

			9 -> (target as androidx.customview.widget.g_2).p(0)
			10 -> {
				val callback = target as androidx.drawerlayout.widget.f_2
				val absGravity = callback.a
				val peekDistance = callback.b.o
				val childLeftInScreen: Int
				val leftEdge = absGravity == Gravity.LEFT
				val drawerLayout: androidx.drawerlayout.widget.g_2 = callback.d
				val toCapture : View?

				if (leftEdge) {
					toCapture = drawerLayout.findDrawerWithGravity(Gravity.LEFT)
					// Left edge: target left = peek − drawer width, e.g. 20 − 300 = −280. Right
					// edge: layout width − peek, e.g. 1080 − 20 = 1060.
					childLeftInScreen = peekDistance + (if (toCapture != null) -toCapture.width else 0)
				} else {
					toCapture = drawerLayout.findDrawerWithGravity(Gravity.RIGHT)
					childLeftInScreen = drawerLayout.width - peekDistance
				}

				// Moves the drawer only if it is still further off-screen than the peek position:
				// left of the target for a left drawer, right of it for a right drawer.
				if (toCapture != null) if (leftEdge && toCapture.left < childLeftInScreen || !leftEdge && toCapture.left > childLeftInScreen) {
					if (drawerLayout.getDrawerLockMode(toCapture) == 0) {
						val lp = toCapture.layoutParams as androidx.drawerlayout.widget.e_2
						callback.b.s(toCapture, childLeftInScreen, toCapture.top)
						lp.c = true
						drawerLayout.invalidate()

						// Close the drawer on the opposite edge.
						val otherGravity = if (absGravity == Gravity.LEFT) Gravity.RIGHT else Gravity.LEFT
						val toClose = drawerLayout.findDrawerWithGravity(otherGravity)

						if (toClose != null) {
							drawerLayout.closeDrawer(toClose)
						}

						drawerLayout.cancelChildViewTouch()
					}
				}
			}

			11 -> {
				val mTask = target as A_2<*>
				// Takes f and resets it to A_2.k under lock a. h then runs with the taken value
				// after the lock is released.
				val newValue: Any? = synchronized(mTask.a) {
					val tmp = mTask.f
					mTask.f = A_2.k
					tmp
				}

				mTask.h(newValue)
			}

			12 -> {
				val mTask = target as androidx.recyclerview.widget.l_2
				val me: ValueAnimator = mTask.z

				// A of 1 cancels the running animator, A of 2 proceeds as is, and any other value
				// returns without change.
				when (mTask.A) {
					1 -> me.cancel()
					2 -> {}
					else -> return
				}

				// Sets A to 3, then animates from the current animated value down to 0 over 500
				// ms. animatedValue must be a Float for the cast.
				mTask.A = 3

				val currentValue = me.animatedValue as Float

				me.setFloatValues(currentValue, 0f)
				me.setDuration(500)
				me.start()
			}

			13 -> {
				val recyclerView = target as RecyclerView
				val itemAnimator: androidx.recyclerview.widget.J_2? = recyclerView.a0

				if (itemAnimator != null) {
					val animator = itemAnimator as androidx.recyclerview.widget.h

					val removals: MutableList<androidx.recyclerview.widget.d0_2> = animator.h
					val noRemovals = removals.isEmpty()
					val moves: MutableList<androidx.recyclerview.widget.g_2> = animator.j
					val noMoves = moves.isEmpty()
					val changes: MutableList<androidx.recyclerview.widget.f_2> = animator.k
					val noChanges = changes.isEmpty()
					val additions: MutableList<androidx.recyclerview.widget.d0_2> = animator.i
					val noAdditions = additions.isEmpty()

					// With all four lists empty, nothing is animated and only y0 is reset.
					if (!noRemovals || !noMoves || !noAdditions || !noChanges) {
						val removeDuration: Long = animator.d

						// Fade out the removed holders
						for (holder: androidx.recyclerview.widget.d0_2 in removals) {
							val view: View = holder.a
							val animation = view.animate()

							// Each holder is added to q before its fade starts.
							animator.q.add(holder)

							animation.setDuration(removeDuration).alpha(0f)
								.setListener(androidx.recyclerview.widget.c_2(animator, holder, animation, view))
								.start()
						}
						removals.clear()

						// Run a move batch
						if (!noMoves) {
							// The pending list is copied into a new batch before clearing, so the
							// batch keeps its holders while the pending list is reused.
							val movements = ArrayList<androidx.recyclerview.widget.g_2>()
							movements.addAll(moves)
							animator.m.add(movements)
							moves.clear()
							val mover = androidx.recyclerview.widget.b_2(animator, movements, 0)

							// Moves start after removeDuration only when there were removals;
							// otherwise they start at once. The changes batch below follows the
							// same rule.
							if (!noRemovals) {
								movements[0].a.a.postOnAnimationDelayed(mover, removeDuration)
							} else {
								mover.run()
							}
						}

						// Run a changes batch
						if (!noChanges) {
							val changingTo = ArrayList<androidx.recyclerview.widget.f_2>()
							changingTo.addAll(changes)
							animator.n.add(changingTo)
							changes.clear()
							val changer = androidx.recyclerview.widget.b_2(animator, changingTo, 1)

							if (!noRemovals) {
								changingTo[0].a.a.postOnAnimationDelayed(changer, removeDuration)
							} else {
								changer.run()
							}
						}

						// Run the additions after the others
						if (!noAdditions) {
							val addedHolders = ArrayList<androidx.recyclerview.widget.d0_2>()
							addedHolders.addAll(additions)
							animator.l.add(addedHolders)
							additions.clear()
							val adder = androidx.recyclerview.widget.b_2(animator, addedHolders, 2)

							// Additions start immediately only when there are no removals, moves
							// or changes.
							if (noRemovals && noMoves && noChanges) {
								adder.run()
							} else {
								val removeDelay: Long = if (noRemovals) 0L else removeDuration
								val moveDelay: Long = if (noMoves) 0L else animator.e
								val changeDelay: Long = if (noChanges) 0L else animator.f
								// Additions wait for the removals, then for the longer of moves
								// and changes: with d = 120, e = 250 and f = 200 that is 120 + 250
								// = 370 ms.
								val totalDelay: Long = removeDelay + maxOf(moveDelay, changeDelay)

								addedHolders[0].a.postOnAnimationDelayed(adder, totalDelay)
							}

						}
					}

				}

				// y0 is cleared on every run, including when there is no item animator.
				recyclerView.y0 = false
			}

			14 -> (target as StaggeredGridLayoutManager).C0()
			15 -> {
				val mTask = target as com.bumptech.glide.m_2
				mTask.i.e(mTask)
			}

			16 -> {
				val scheduler = target as U_2
				// Under the scheduler lock, takes g and h, then clears g and i, so a later run
				// does not see the same reference.
				val result = synchronized(scheduler) {
					val jobToCancel = scheduler.g
					val toOffer = scheduler.h
					scheduler.g = null
					scheduler.i = false
					Pair(jobToCancel, toOffer)
				}

				val jobToCancel: T2.CloseableReference? = result.first
				val toOffer: Int = result.second
				try {
					// Work runs only for a valid reference. If m throws, the reference is closed
					// and the error rethrown; on success it is closed after m.
					if (T2.CloseableReference.isValid(jobToCancel)) {
						try {
							U_2.m(scheduler, jobToCancel, toOffer)
						} catch (e: Throwable) {
							T2.CloseableReference.closeSafely(jobToCancel)
							throw e
						}
						jobToCancel!!.close()
					}
				} finally {
					// Runs even when the job throws, so the scheduler never stays marked running.
					val needScheduling = synchronized(scheduler) {
						scheduler.j = false
						scheduler.q()
					}

					// When q() reports more work, a new instance for this same branch is submitted
					// to the executor held in k.d.
					if (needScheduling) {
						(scheduler.k.d as ExecutorService).execute(MultiTaskRunnable(scheduler, 16))
					}
				}
			}

			17 -> {
				val layout: TextInputLayout = target as TextInputLayout
				val endLayout = layout.i_2
				val endIcon = endLayout.u

				endIcon.performClick()
				// Jumps the icon's drawables to their current state, so the click does not leave a
				// state transition animating.
				endIcon.jumpDrawablesToCurrentState()
			}

			18 -> {
				val releaser = target as f3.DeferredReleaser

				// Swapping the lists under the lock lets new items queue into pending while
				// releasing is processed outside it. The list that becomes pending is the one
				// cleared by the previous run.
				synchronized(releaser.lock) {
					val tempList = releaser.releasing
					releaser.releasing = releaser.pending
					releaser.pending = tempList
				}

				for (i in releaser.releasing.indices) {
					releaser.releasing[i].release()
				}

				releaser.releasing.clear()
			}

			19 -> (target as Activity).recreate()
			20 -> {
				val cleaner = target as J0.ReferenceCleaner

				// Blocks on the queue until the thread is interrupted; the interrupt re-sets the
				// flag and ends the task.
				while (true) {
					try {
						// remove() blocks until a reference is enqueued, and each one is passed to
						// clean in turn.
						cleaner.clean(cleaner.queue.remove() as i2.CleanupReference)
					} catch (e: InterruptedException) {
						Thread.currentThread().interrupt()
						return
					}
				}
			}

			else -> {
				val settler = target as H4.BottomSheetSettler
				// isPosted is cleared first, so continueSettling can post the settler again.
				settler.isPosted = false
				val behavior: BottomSheetBehavior<*> = settler.behavior
				val viewDragHelper = behavior.M

				// While g() is true, settling continues on the next frame; otherwise only a sheet
				// still in STATE_SETTLING is moved to targetState.
				if (viewDragHelper != null && viewDragHelper.g()) {
					settler.continueSettling(settler.targetState)
				} else if (behavior.L_3 == BottomSheetBehavior.STATE_SETTLING) {
					behavior.H(settler.targetState)
				}
			}
		}
	}

	/**
	 * Wraps the view in a WeakReference and selects taskId 3, matching that branch's cast, so the
	 * polling loop does not keep the view alive.
	 */
	constructor(fullScreenPlayerView: FullScreenPlayerView): this(
		WeakReference(fullScreenPlayerView), 3
	)
}
