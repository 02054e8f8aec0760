/*
 * Uses the common hint layout as a list. initView hides every other part, then asks the server for
 * the jackpot notices using the saved slot free token, and appends one text line per notice. The
 * request runs off the main thread and goes into the base class's compositeDisposable.
 */
package com.example.config.tiger

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.constants.PrefKeys
import api.ApiProvider
import com.example.config.KvStore
import com.example.config.DebugLog
import com.example.config.R
import com.example.config.dialog.BaseBottomSheetDialog
import com.example.config.model.TigerTopDataList
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The slot game's jackpot history: the latest big wins the server reports, one line each.
 */
class TigerHistoryBottomSheetDialog : BaseBottomSheetDialog() {

    override fun getIntentData(args: Bundle?) {
    }

    override fun getLayoutResView(inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(R.layout.popu_hint_common, container, false)

    override fun initView() {
        val root = view ?: return
        root.findViewById<TextView>(R.id.hint_title).text = getString(R.string.tiger_history_title)
        listOf(R.id.hint_content, R.id.hint_ok, R.id.hint_cancel, R.id.hint_close, R.id.hint_image, R.id.hint_input, R.id.hint_extra)
            .forEach { root.findViewById<View>(it).visibility = View.GONE }
        val list = root.findViewById<LinearLayout>(R.id.hint_list)
        list.visibility = View.VISIBLE
        // When no token is saved, an empty string is sent.
        val token = KvStore.getInstance().getString(PrefKeys.getSlotFreeToken(), "") ?: ""
        // A non-zero code adds nothing, and so does a response that arrives after the sheet left
        // its activity; the isAdded check is what keeps requireContext below from failing.
        val disposable = ApiProvider.getService().getTigerTopData(token)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.code != 0 || !isAdded) return@subscribe
                (response.data as TigerTopDataList?)?.noticeList?.forEach { notice ->
                    val line = TextView(requireContext())
                    line.text = notice.content ?: ""
                    // Lines are appended and never replaced; a null content shows as an empty
                    // line.
                    list.addView(line)
                }
            }, { DebugLog.e(TAG, "jackpot history failed: $it") })
        // When the inherited container is null, the request is not tracked.
        compositeDisposable?.add(disposable)
    }

    companion object {
        private const val TAG = "TigerHistory"

        /** A new history sheet. */
        @JvmStatic
        val instance: TigerHistoryBottomSheetDialog
            get() = TigerHistoryBottomSheetDialog()
    }
}
