/*
 * Shows one FreeOrDiscountFragment, built from the launching intent's extras, inside the
 * back_pack_fl container of the shared backpack layout.
 */
package lover.heart.date.sweet.sweetdate.backpack.calls

import android.os.Bundle
import com.example.config.ActivityHelper
import com.example.config.base.BaseActivity
import lover.heart.date.sweet.sweetdate.R
import lover.heart.date.sweet.sweetdate.databinding.ActivityAllBackPackBinding

class FreeOrDiscountActivity : BaseActivity() {
    private var binding: ActivityAllBackPackBinding? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAllBackPackBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        // Missing extras fall back to an empty string, and to -1 for the card id, so the fragment
        // always receives non-null arguments.
        val type = intent.getStringExtra("PARAMS_TYPE").orEmpty()
        val cardId = intent.getIntExtra("PARAMS_ID", -1)
        val previousPage = intent.getStringExtra("PREVIOUS_PAGE").orEmpty()

        // commitNow runs the replace synchronously, so the fragment is attached before
        // ActivityHelper.setup is called.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.back_pack_fl, FreeOrDiscountFragment.newInstance(
                    type, cardId, previousPage
                )
            )
            .commitNow()

        ActivityHelper.setup(this)
    }
}
