package app.async.tasks

import N0.u_2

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

import com.facebook.imagepipeline.producers.U_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textfield.TextInputLayout

import enums.EnumNames

import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.concurrent.ExecutorService

import player.FullScreenPlayerView

import threading.ThreadChecks

import u0.z_2

/**
 * Dispatches on taskId to one of the fixed jobs below; target must be the type that id expects, or
 * the cast throws ClassCastException. Any id not listed, negatives included, falls through to the
 * else branch.
 */
class MultiTaskRunnable(val target: Any, val taskId: Int) : Runnable {

	override fun run() {
		when (taskId) {
			0 -> {
				val mTask = target as RingtoneTimeoutHandler

				try {
					// Failures of stopRingtone are only logged, never rethrown.
					Log.d("InCallManager", String.format("mRingtoneCountDownHandler.stopRingtone() timeout after %d seconds", mTask.timeoutSeconds))
					mTask.inCallManager.stopRingtone()
				} catch (err: Exception) {
					Log.d("InCallManager", "mRingtoneCountDownHandler.stopRingtone() failed.")
				}
			}

			1 -> {
				val mTask = target as AppRtcBluetoothManager
				ThreadChecks.checkIfCorrectThread()

				if (mTask.bluetoothState != 1 && mTask.bluetoothHeadset != null) {
					val sdkType = Build.VERSION.SDK_INT

					// On S and newer this only warns, but the audio device state is still updated
					// below.
					if (sdkType >= Build.VERSION_CODES.S) {
						Log.w("AppRTCBluetoothManager", "Invalid state, the timeout should not be running on the version: $sdkType")
					} else {
						Log.d("AppRTCBluetoothManager", "bluetoothTimeout: BT state=" + EnumNames.bluetoothStateName(mTask.bluetoothState) + ", attempts: " + mTask.scoConnectionAttempts + ", SCO is on: " + mTask.isScoOn())

						// Only state 6 is resolved here; other states return before
						// updateAudioDeviceState runs.
						if (mTask.bluetoothState != 6) {
							return
						}

						val sBluetoothDevices = mTask.getConnectedDevices()

						if (sBluetoothDevices.size > 0) {
							// Only the first connected device is checked.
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

					mTask.updateAudioDeviceState()
					Log.d("AppRTCBluetoothManager", "bluetoothTimeout done: BT state=" + EnumNames.bluetoothStateName(mTask.bluetoothState))
				}
			}

			2 -> (target as u_2).c()

			3 -> {
				// Re-checks the player every 200 ms and toggles FLAG_KEEP_SCREEN_ON on the fullscreen window.
				try {
					val task: FullScreenPlayerView? = (target as WeakReference<FullScreenPlayerView?>).get()

					if (task != null) {
						val fsWindow: Window? = task.window

						if (fsWindow != null) {
							val thisPlayer = task.videoView.playerView.player

							val isPlaying = if (thisPlayer != null) {
								val t = (thisPlayer as z_2)
								if (t.E() == 3 && t.D()) {
									t.c0()
									t.j0.n == 0
								} else false
							} else false

							if (isPlaying) {
								fsWindow.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
							} else {
								fsWindow.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
							}
						}

						// Reposts even when the window is null; the loop ends once the view is
						// collected or an exception is thrown.
						task.keepScreenOnHandler.postDelayed(this, 200)
					}
				} catch (e: Exception) {
					androidx.media3.session.legacy.SessionCompatUtils.logError("ExoPlayer Exception", "Failed to flag FLAG_KEEP_SCREEN_ON on fullscreen.")
					androidx.media3.session.legacy.SessionCompatUtils.logError("ExoPlayer Exception", e.toString())
				}
			}

			4 -> {
				val mTask = target as M_2
				val t = mTask.b
				val menu: Menu = mTask.s()
				val mp: l.j_2? = if (menu is l.j_2) menu else null
				mp?.w()

				// w() and v() bracket the rebuild, and finally runs v() even if a menu callback
				// throws.
				try {
					menu.clear()

					// If either callback returns false, the menu is left empty.
					if (!t.onCreatePanelMenu(0, menu) || !t.onPreparePanel(0, null, menu)) {
						menu.clear()
					}
				} finally {
					mp?.v()
				}
			}

			5 -> {
				val task = target as A0_2
				task.z = null
				task.drawableStateChanged()
			}

			6 -> {
				val mTask: SearchView.SearchAutoComplete = target as SearchView.SearchAutoComplete

				if (mTask.u) {
					val imm = mTask.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
					imm.showSoftInput(mTask, 0)
					// Cleared after one request, so the keyboard is shown once per time u is set.
					mTask.u = false
				}
			}

			7 -> (target as Toolbar).v()
			8 -> {
				val mTask = target as androidx.core.widget.g_2

				if (mTask.C) {
					val z = mTask.A

					if (z) {
						mTask.A = false
						val mScroller = mTask.d
						val currentTime = AnimationUtils.currentAnimationTimeMillis()
						mScroller.e = currentTime
						mScroller.g = -1
						mScroller.f = currentTime
						mScroller.h = 0.5F
					}

					val mScroller = mTask.d

					// g > 0 means a stop time was recorded (the restart above sets it to -1);
					// scrolling ends once g + i ms have passed.
					if (mScroller.g > 0 && AnimationUtils.currentAnimationTimeMillis() > mScroller.g + mScroller.i) {
						mTask.C = false
					} else if (mTask.e()) {
						val B1 = mTask.B
						val mParent1 = mTask.i

						// The parent gets a single ACTION_CANCEL per run, guarded by B.
						if (B1) {
							mTask.B = false
							val now: Long = SystemClock.uptimeMillis()
							val cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0)
							mParent1.onTouchEvent(cancel)
							cancel.recycle()
						}

						val mScroller1: androidx.core.widget.a_2 = mTask.d

						// f is the last-step time; 0 means it was never set, so no elapsed time
						// can be computed.
						if (mScroller1.f == 0L) {
							throw RuntimeException("Cannot compute scroll delta before calling start()")
						}

						val currentTime: Long = AnimationUtils.currentAnimationTimeMillis()
						val t: Float = mScroller1.a(currentTime)
						val deltaT = currentTime - mScroller1.f
						mScroller1.f = currentTime
						// 4t - 4t² peaks at 1 when t = 0.5, so 16 ms elapsed at t = 0.5 scrolls 16
						// * d pixels; at t = 0 or t = 1 the delta is 0.
						val delta = (deltaT * (t * 4.0f + -4.0f * t * t) * mScroller1.d).toInt()
						mTask.E.scrollListBy(delta)
						// Reposts itself every animation frame until the stop time passes or e()
						// returns false.
						mParent1.postOnAnimation(this)
					} else {
						mTask.C = false
					}
				}
			}

			9 -> (target as androidx.customview.widget.g_2).p(0)
			10 -> {
				val task = target as androidx.drawerlayout.widget.f_2
				val absGravity = task.a
				val peekDistance = task.b.o
				val childLeftInScreen: Int
				val drawerPeekDistance = absGravity == Gravity.LEFT
				val task1: androidx.drawerlayout.widget.g_2 = task.d
				val toCapture : View?

				if (drawerPeekDistance) {
					toCapture = task1.findDrawerWithGravity(Gravity.LEFT)
					// Example: a 300-px left drawer with a 20-px peek gives -280; a right drawer
					// in a 1080-px layout gives 1060.
					childLeftInScreen = peekDistance + (if (toCapture != null) -toCapture.width else 0)
				} else {
					toCapture = task1.findDrawerWithGravity(Gravity.RIGHT)
					childLeftInScreen = task1.width - peekDistance
				}

				// Acts only when the drawer sits farther out than the peek position and has lock
				// mode 0.
				if (toCapture != null) if (drawerPeekDistance && toCapture.left < childLeftInScreen || !drawerPeekDistance && toCapture.left > childLeftInScreen) {
					if (task1.getDrawerLockMode(toCapture) == 0) {
						val lp = toCapture.layoutParams as androidx.drawerlayout.widget.e_2
						task.b.s(toCapture, childLeftInScreen, toCapture.top)
						lp.c = true
						task1.invalidate()

						// Close the drawer on the opposite edge.
						val radGravity = if (absGravity == Gravity.LEFT) Gravity.RIGHT else Gravity.LEFT
						val toClose = task1.findDrawerWithGravity(radGravity)

						if (toClose != null) {
							task1.closeDrawer(toClose)
						}

						task1.cancelChildViewTouch()
					}
				}
			}

			11 -> {
				val mTask = target as A_2<*>
				// The pending value is swapped for A_2.k under the lock and delivered outside it.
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

				// Only states 1 and 2 go on; state 1 first cancels the running animation. The
				// value then animates to 0 over 500 ms and the state becomes 3.
				when (mTask.A) {
					1 -> me.cancel()
					2 -> {}
					else -> return
				}

				mTask.A = 3

				val currentValue = me.animatedValue as Float

				me.setFloatValues(currentValue, 0f)
				me.setDuration(500)
				me.start()
			}

			13 -> {
				val mTask = target as RecyclerView
				val itemAnimator: androidx.recyclerview.widget.J_2? = mTask.a0

				if (itemAnimator != null) {
					val mTask0 = itemAnimator as androidx.recyclerview.widget.h

					val additions: MutableList<androidx.recyclerview.widget.d0_2> = mTask0.h
					val noAnimations = additions.isEmpty()
					val moves: MutableList<androidx.recyclerview.widget.g_2> = mTask0.j
					val noMoves = moves.isEmpty()
					val changes: MutableList<androidx.recyclerview.widget.f_2> = mTask0.k
					val noChanges = changes.isEmpty()
					val removals: MutableList<androidx.recyclerview.widget.d0_2> = mTask0.i
					val noRemoves = removals.isEmpty()

					if (!noAnimations || !noMoves || !noRemoves || !noChanges) {
						val re: Long = mTask0.d
						val removalDuration = re

						// Fade out the first batch of holders
						for (holder: androidx.recyclerview.widget.d0_2 in additions) {
							val view: View = holder.a
							val animation = view.animate()

							mTask0.q.add(holder)

							animation.setDuration(removalDuration).alpha(0f)
								.setListener(androidx.recyclerview.widget.c_2(mTask0, holder, animation, view))
								.start()
						}
						additions.clear()

						// Run a move batch
						if (!noMoves) {
							// Pending items are copied into a new batch and the source list
							// cleared, so items queued later start a fresh batch.
							val movements = ArrayList<androidx.recyclerview.widget.g_2>()
							movements.addAll(moves)
							mTask0.m.add(movements)
							moves.clear()
							val ml = androidx.recyclerview.widget.b_2(mTask0, movements, 0)

							// Moves and changes run at once when nothing fades out; otherwise they
							// start d ms later.
							if (!noAnimations) {
								movements[0].a.a.postOnAnimationDelayed(ml, re)
							} else {
								ml.run()
							}
						}

						// Run a changes batch
						if (!noChanges) {
							val changingTo = ArrayList<androidx.recyclerview.widget.f_2>()
							changingTo.addAll(changes)
							mTask0.n.add(changingTo)
							changes.clear()
							val cl = androidx.recyclerview.widget.b_2(mTask0, changingTo, 1)

							if (!noAnimations) {
								changingTo[0].a.a.postOnAnimationDelayed(cl, re)
							} else {
								cl.run()
							}
						}

						// Run the last batch after the others
						if (!noRemoves) {
							val runner = ArrayList<androidx.recyclerview.widget.d0_2>()
							runner.addAll(removals)
							mTask0.l.add(runner)
							removals.clear()
							val rml = androidx.recyclerview.widget.b_2(mTask0, runner, 2)

							if (noAnimations && noMoves && noChanges) {
								rml.run()
							} else {
								val additionDelay: Long = if (noAnimations) 0L else re
								val moveDelay: Long = if (noMoves) 0L else mTask0.e
								val changeDelay: Long = if (noChanges) 0L else mTask0.f
								// Removals wait for the additions, then for the longer of moves
								// and changes: with d = 120, e = 250 and f = 200 that is 120 + 250
								// = 370 ms.
								val totalDelay: Long = additionDelay + maxOf(moveDelay, changeDelay)

								runner[0].a.postOnAnimationDelayed(rml, totalDelay)
							}

						}
					}

				}

				mTask.y0 = false
			}

			14 -> (target as StaggeredGridLayoutManager).C0()
			15 -> {
				val mTask = target as com.bumptech.glide.m_2
				mTask.i.e(mTask)
			}

			16 -> {
				val mTask = target as U_2
				// g and h are read and g cleared under the lock; the slow work below runs outside
				// it.
				val result = synchronized(mTask) {
					val jobToCancel = mTask.g
					val toOffer = mTask.h
					mTask.g = null
					mTask.i = false
					Pair(jobToCancel, toOffer)
				}

				val jobToCancel: T2.b_2? = result.first
				val toOffer: Int = result.second
				try {
					if (T2.b_2.i(jobToCancel)) {
						try {
							U_2.m(mTask, jobToCancel, toOffer)
						} catch (e: Throwable) {
							T2.b_2.d(jobToCancel)
							throw e
						}
						jobToCancel!!.close()
					}
				} finally {
					// Runs even when the job throws, so the scheduler never stays marked running.
					val needScheduling = synchronized(mTask) {
						mTask.j = false
						mTask.q()
					}

					// Schedules a fresh run of this same task when q() reports more work.
					if (needScheduling) {
						(mTask.k.d as ExecutorService).execute(MultiTaskRunnable(mTask, 16))
					}
				}
			}

			17 -> {
				val mTask: TextInputLayout = target as TextInputLayout
				val endLayout = mTask.i_2
				val textInputLayout = endLayout.u

				textInputLayout.performClick()
				textInputLayout.jumpDrawablesToCurrentState()
			}

			18 -> {
				val me = target as f3.b_2
				var tempList: Any?

				synchronized(me.e) {
					tempList = me.s
					me.s = me.r
					me.r = tempList
				}

				for (i in (me.s as ArrayList<*>).indices) {
					((me.s as ArrayList<*>)[i] as g3.c_2).m()
				}

				(me.s as ArrayList<*>).clear()
			}

			19 -> (target as Activity).recreate()
			20 -> {
				val cleanupThread = target as J0.i

				// Blocks on the queue until the thread is interrupted; the interrupt re-sets the
				// flag and ends the task.
				while (true) {
					try {
						cleanupThread.m((cleanupThread.i as ReferenceQueue<*>).remove() as i2.a_2)
					} catch (e: InterruptedException) {
						Thread.currentThread().interrupt()
						return
					}
				}
			}

			else -> {
				val mTask = target as H4.d_2
				mTask.c = false
				val task: BottomSheetBehavior<*> = mTask.e as BottomSheetBehavior<*>
				val viewDragHelper = task.M

				// While g() is true, a(b) is called again; otherwise only a sheet still in
				// STATE_SETTLING is moved to b.
				if (viewDragHelper != null && viewDragHelper.g()) {
					mTask.a(mTask.b)
				} else if (task.L_3 == BottomSheetBehavior.STATE_SETTLING) {
					task.H(mTask.b)
				}
			}
		}
	}

	/**
	 * Holding the view weakly keeps the repeating 200 ms task from keeping it alive.
	 */
	constructor(fullScreenPlayerView: FullScreenPlayerView): this(
		WeakReference(fullScreenPlayerView), 3
	)
}
