/*
 * Plays a short reward celebration over a dimmed screen. It shows the coin amount with a plus sign
 * and scales the main layout in from its center. It then loads and plays an SVGA animation once
 * and dismisses itself. The scale animation's end listener drives the rest, and the finished
 * animation posts the dismissal 1000 ms later on the main layout. onDismiss stops the SVGA
 * animation before the base teardown.
 */
package com.example.config.view

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.example.config.R
import com.opensource.svgaplayer.SVGAImageView
import popup.BasePopup
import svga.SvgaLoader
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAVideoEntity

class ReceiveSuccessPopup(mContext: FragmentActivity, coinCount: String) : BasePopup<ReceiveSuccessPopup>() {

    companion object {
        fun create(mContext: FragmentActivity, coinCount: String) = ReceiveSuccessPopup(mContext, coinCount)
    }

    val activity: FragmentActivity = mContext
    private val coinCount: String = coinCount
    private val logTag: String = "ReceiveSuccessPop"

    /**
     * Readable from outside but set only inside setupContent; both stay null until views are
     * bound.
     */
    var mainLayout: ConstraintLayout? = null
        private set
    var svgaView: SVGAImageView? = null
        private set
    private var coinCountText: TextView? = null

    init {
        setContext(mContext)
    }

    /**
     * Full-window layout, focus and outside interaction off, 40% black dim; each chained setter's
     * result is cast back to this class.
     */
    override fun initAttributes() {
        setContentView(
            R.layout.pop_task_receive_successful,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        (((setFocusAndOutsideEnable(false) as ReceiveSuccessPopup).setBackgroundDimEnable(true) as ReceiveSuccessPopup).setDimValue(0.4f)
                as ReceiveSuccessPopup).setDimColor(Color.BLACK)
    }

    override fun initViews(view: View, popup: ReceiveSuccessPopup) {
        setupContent(view, popup as ReceiveSuccessPopup)
    }

    protected fun setupContent(view: View, popup: ReceiveSuccessPopup) {
        mainLayout = findViewById(R.id.main_layout)
        svgaView = findViewById(R.id.svga_top)
        coinCountText = findViewById(R.id.coin_count_tv)

        // A coinCount of "50" shows as "+50"; the string is used as given, without formatting.
        coinCountText?.text = "+${coinCount}"

        // Grows both axes from 0 to full size over 300 ms around the layout's center, since both
        // pivots are half of its own size.
        val scaleAnim = ScaleAnimation(
            0f, 1f,
            0f, 1f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 300
        }

        scaleAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                // The SVGA file loads only after the scale-in ends. If loading fails, nothing
                // plays and the popup closes after the same 1000 ms hold.
                SvgaLoader(activity).loadFromAssets("receive_successfully.svga", object : SvgaLoader.SvgaLoadCallback {
                    override fun onError() {
                        mainLayout?.postDelayed({ dismissAfterDelay(this@ReceiveSuccessPopup) }, 1000)
                    }
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        // One loop makes the finish callback fire after a single play; stepToFrame
                        // with true starts playback from frame 0.
                        svgaView?.loops = 1
                        svgaView?.setVideoItem(videoItem)
                        svgaView?.stepToFrame(0, true)
                        svgaView?.setCallback(object : SVGACallback {
                            override fun onFinished() {
                                mainLayout?.postDelayed({ dismissAfterDelay(this@ReceiveSuccessPopup) }, 1000)
                            }

                            override fun onStep(frame: Int, percentage: Double) {}
                            override fun onRepeat() {}
                            override fun onPause() {}
                        })
                    }
                })
            }
        })

        // Starting the scale is the only trigger for the SVGA load and the automatic dismissal.
        mainLayout?.startAnimation(scaleAnim)
    }

    /**
     * Only dismisses; the delay comes from the postDelayed callers.
     */
    private fun dismissAfterDelay(popup: ReceiveSuccessPopup) {
        popup.dismiss()
    }

    /**
     * Stops SVGA playback before the base teardown.
     */
    override fun onDismiss() {
        svgaView?.stopAnimation()
        super.onDismiss()
    }
}
