/*
 * Hosts a PKCallFragment, built from the launch intent's extras, as the only content of the
 * container view, and forwards back presses and window focus changes to it. The fragment is
 * created in onCreate, and the field stays set from then on. While the field is set, back never
 * leaves directly: it opens a confirm popup, and only its confirm action ends the call through the
 * fragment's finish.
 */
package com.example.other.pkcall

import android.os.Bundle
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.R as ConfigR
import com.example.config.base.BaseActivity
import com.example.other.R
import com.example.other.databinding.ActivityPkcallBinding
import com.qmuiteam.qmui.widget.popup.QMUIPopup
import app.constants.LeaveReasons
import common.CallHangUpReasons

class PKCallActivity : BaseActivity() {

    private var binding: ActivityPkcallBinding? = null
    var pkCallFragment: PKCallFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPkcallBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        // The field is assigned before the transaction so the !! below cannot fail. commitNow
        // attaches the fragment before onCreate returns, and the state-loss variant does not throw
        // if state was already saved.
        pkCallFragment = PKCallFragment.newInstance(intent.extras)
        supportFragmentManager.beginTransaction()
                .replace(R.id.container, pkCallFragment!!)
                .commitNowAllowingStateLoss()

    }

    override fun onBackPressedCompat() {
        if (pkCallFragment != null) {
            val popuWindowsHint = PopuWindowsHint
            val desc = resources.getString(ConfigR.string.threesome_verify_close__desc)
            val confirm = resources.getString(ConfigR.string.ok)
            val cancle = resources.getString(ConfigR.string.cancel)
            // The title is empty. The confirm lambda ends the call with the manual leave reason
            // and the current hang-up reason, and does not close the activity itself.
            val hintPop : QMUIPopup? = popuWindowsHint.createHintPopup(
                this,
                "",
                desc,
                confirm,
                cancle,
                {
                    pkCallFragment?.finish(
                        LeaveReasons.getManuallyReason(),
                        CallHangUpReasons.getHangUpReason()
                    )
                }
            )
            // createHintPopup may return null, in which case nothing is shown and back has no
            // effect.
            hintPop?.show(window.decorView)
        } else {
            super.onBackPressedCompat()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Lets the fragment react to focus, which it cannot receive on its own.
        pkCallFragment?.onWindowFocusChanged(hasFocus)
    }

}
