/*
 * Broadcast receiver whose onReceive only writes one debug log line under a fixed tag and reads
 * nothing from the context or the incoming intent.
 */
package lover.heart.date.sweet.sweetdate.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.internal.StabilityInferred
import com.example.config.DebugLog

@StabilityInferred(parameters = 1)
class ShortCutReceiver : BroadcastReceiver() {

    companion object {
        private const val TAG = "ShortCutReceiver"
    }

    override fun onReceive(context: Context, intent: Intent) {

        DebugLog.debug(TAG, "onReceive: ")


    }
}
