/*
 * Acts as a pass-through launch screen: it may stop AutoSize, then forwards its launch extras and
 * data to HomePageActivity and finishes itself.
 */
package lover.heart.date.sweet.sweetdate

import android.content.Intent
import android.os.Build
import android.os.Bundle

import com.example.config.CommonConfig
import com.example.config.base.BaseActivity

import lover.heart.date.sweet.sweetdate.databinding.ActivityHome1Binding
import lover.heart.date.sweet.sweetdate.home.HomePageActivity

import me.jessyan.autosize.AutoSizeConfig

class HomeActivity : BaseActivity() {
    private var binding: ActivityHome1Binding? = null;
    override fun onCreate(savedInstanceState: Bundle?) {
        // AutoSize is stopped before super.onCreate, which is where application lifecycle
        // callbacks for this activity are dispatched; once stopped, later launches skip the model
        // and flag check.
        if (!AutoSizeConfig.getInstance().isStop) {
            if (CommonConfig.getInstance().getDisabledAutoSizeModels()
                    .contains(Build.MODEL) || CommonConfig.getInstance().isAutoSizeDisabled()
            ) {
                AutoSizeConfig.getInstance().stop(this)
            }
        }
        super.onCreate(savedInstanceState)
        binding = ActivityHome1Binding.inflate(
            layoutInflater
        )
        setContentView(
            binding?.root
        )
        // Copying the extras and the data URI lets launch parameters and deep links reach
        // HomePageActivity.
        val intent = Intent(this, HomePageActivity::class.java)
        val extras = this.intent.extras
        if (extras != null) {
            intent.putExtras(extras)
        }
        val data = this.intent.data
        if (data != null) {
            intent.data = data
        }
        startActivity(intent)
        finish()
    }

}
