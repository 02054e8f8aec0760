package com.example.other.play

import android.content.Context
import android.content.Intent
import com.example.config.web.WebActivity

/**
 * A web page opened from the call screen (the blur button's link), shown in the app's web page.
 */
class MainActivity : WebActivity() {

    companion object {
        @JvmStatic
        fun startActivity(context: Context, title: String?, url: String) {
            context.startActivity(
                Intent(context, MainActivity::class.java)
                    .putExtra("TITLE", title)
                    .putExtra("URL", url)
            )
        }
    }
}
