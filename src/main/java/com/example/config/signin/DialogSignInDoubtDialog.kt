/*
 * Shows the sign-in reward list from the CommonConfig sign model in a full-screen dialog, which
 * the OK button or the close icon dismisses. getLayoutResView inflates the binding that initView
 * then fills. While binding is null, every ?. call in initView is skipped.
 */
package com.example.config.signin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.config.CommonConfig
import com.example.config.R
import com.example.config.setOnEventClickListener
import com.example.config.databinding.SigninDoubtLayoutBinding
import com.example.config.dialog.BaseDialogFragment

class DialogSignInDoubtDialog : BaseDialogFragment() {

    private var binding: SigninDoubtLayoutBinding? = null

    companion object {
        fun create(): DialogSignInDoubtDialog {
            return DialogSignInDoubtDialog()
        }

        @JvmStatic
        fun newInstance():  DialogSignInDoubtDialog {
            // Same as create, exposed as a static method for Java callers.
            return create()
        }
    }
    override fun getLayoutResView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = SigninDoubtLayoutBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun getIntentData(bundle: Bundle?) {}

    override fun initView() {

        // Nested scrolling is off, so this list does not pass its scroll events to a scrolling
        // parent.
        binding?.signinDoubtRl?.layoutManager = LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false)
        binding?.signinDoubtRl?.setNestedScrollingEnabled(false)
        // The item list is null when getSignModel returns null.
        binding?.signinDoubtRl?.adapter =  DialogSignInDoubtAdapter(R.layout.adapter_signin_doubt_layout,
            CommonConfig.getInstance().getSignModel()?.itemList
        )

        binding?.dialogOkBtn?.setOnEventClickListener{
            this@DialogSignInDoubtDialog.dismiss()
        }
        binding?.dialogCloseIv?.setOnEventClickListener{
            this@DialogSignInDoubtDialog.dismiss()
        }
    }

    /**
     * Width and height are both MATCH_PARENT, so the dialog fills the screen.
     */
    override fun getDialogWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getDialogHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }



}
