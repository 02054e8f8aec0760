package com.example.other.play

import android.view.Gravity
import android.view.View
import com.example.config.CommonConfig
import com.example.config.clickWithDebounce
import com.example.config.base.BasePayActivity
import com.example.config.log.umeng.log.SensorsLogConst.Tasks
import com.example.config.log.umeng.log.UmengEventLogger
import com.example.config.model.ChatContentModel
import com.example.config.model.ChatItem
import com.example.config.model.VideoCallBean
import com.example.other.chat.ChatTipAdapter
import com.example.other.databinding.ActivityPlayNewBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import api.ApiProvider
import callback.ActivityCallback
import popup.PopupBuilder
import org.json.JSONObject

class PlayVideoNewActivity : BasePayActivity(), PlayVideoView, ActivityCallback {
    private var udid: String? = null
    private var authorType: String? = null
    private var videoCallGirlId: String = ""
    private var videoCallType: String? = null
    private var cardId: Int? = null
    private var sourceChannel: String? =  null
    private var fromSource: String? = null
    private var pageUrl: String? = null
    private var isTanchuang: Boolean = false
    private var isSendLogVideoCallEnd = false

    private var binding: ActivityPlayNewBinding? = null

    lateinit var adapter: ChatTipAdapter

    // Shows the "author busy" popup over the connect layout and reports it.
    private fun tryAnotherGirl(popup: PopupBuilder?) {
        runOnUiThread {
            try {
                popup?.showAtLocation(binding?.connectLayout!!, Gravity.CENTER, 0, 0)
                val jsonObject = JSONObject()
                // This inner catch keeps a logging failure from affecting the popup that is
                // already shown. The outer catch also covers showAtLocation and the `!!` on
                // connectLayout.
                try {
                    // Mock authors are reported by the presenter's author id and all others by
                    // udid. "0" is sent when either is null.
                    if ("mock" == authorType) {
                        jsonObject.put("author_id_str", getPresenter()?.getAuthorId() ?: "0")
                    } else {
                        jsonObject.put("author_id_str", udid ?: "0")
                    }
                    jsonObject.put("library", videoCallType)
                    jsonObject.put("source_channel", sourceChannel)
                    UmengEventLogger.instance.logEvent(Tasks.AUTHOR_BUSY_POP, jsonObject)
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }
            } catch (e1: Throwable) {
                e1.printStackTrace()
            }
        }
    }

    override fun updateCancelGiftStauts(msg: ChatItem) {
        runOnUiThread {
            hideLoading()
            if (binding?.chatList?.adapter != null) {
                (binding?.chatList?.adapter as PlayChatAdapter).updateCancelGiftStatus(msg)
            }
        }
    }

    private fun updateStrategyMsgShow(strategyModel: ChatContentModel?, hasQuestionnaire: Boolean?) {
        var model = strategyModel
        runOnUiThread {
            // A null or empty option list falls back to the say-hello layout, with
            // hasQuestionnaire deciding whether it shows.
            if (!model!!.optionList.isNullOrEmpty()) {
                binding?.strategyReplyInc?.options1Tv?.clickWithDebounce {
                    sendMsg(binding?.strategyReplyInc?.options1Tv?.text.toString())
                    hideStrategyMsgLayout()
                }
                binding?.strategyReplyInc?.options2Tv?.clickWithDebounce {
                    sendMsg(binding?.strategyReplyInc?.options2Tv?.text.toString())
                    hideStrategyMsgLayout()
                }
                binding?.strategyReplyInc?.replyRootcl?.visibility = View.VISIBLE
                binding?.sayHelloReplyInc?.sendHelloRootcl?.visibility = View.GONE
                binding?.chatTipRecyclerView?.visibility = View.GONE
                binding?.msgTip?.visibility = View.GONE
                binding?.editFake?.isEnabled = false
                binding?.chatLayout?.visibility = View.GONE
                hideSoftInput()
                // Empty text is cleared explicitly so a title from an earlier strategy message
                // does not stay on screen.
                if (model?.text.isNullOrEmpty()){
                    binding?.strategyReplyInc?.titleMsg?.text = ""
                }else{
                    binding?.strategyReplyInc?.titleMsg?.text = model!!.text
                }
                // Only the first two options are shown. With a single option, options2Tv keeps its
                // previous text.
                if (model!!.optionList!!.size > 0) {
                    binding?.strategyReplyInc?.options1Tv?.text = model!!.optionList!![0]
                }
                if (model!!.optionList!!.size > 1) {
                    binding?.strategyReplyInc?.options2Tv?.text = model!!.optionList!![1]
                }
            }else{
                updateSayHelloMsgShow(hasQuestionnaire)
            }
        }
    }

    override fun updateSayHelloMsgShow(sayHello: Boolean?) {
        runOnUiThread {
            // Both false and null hide the strategy layout instead.
            if (sayHello == true) {
                binding?.sayHelloReplyInc?.sendHelloRootcl?.visibility=View.VISIBLE
                binding?.strategyReplyInc?.replyRootcl?.visibility = View.GONE
                binding?.chatTipRecyclerView?.visibility = View.GONE
                binding?.msgTip?.visibility = View.GONE
                binding?.chatLayout?.visibility = View.GONE
                hideSoftInput()
                binding?.sayHelloReplyInc?.sendHelloRootcl?.clickWithDebounce {
                    getPresenter()?.showNotice(pageUrl)
                    hideStrategyMsgLayout()
                }
            } else {
                hideStrategyMsgLayout()
            }
        }
    }

    private fun updateWhatsapp(t: String?) {
        // Contact buttons are hidden only for VIP users with a non-empty value. Otherwise their
        // visibility is left unchanged.
        if (!t.isNullOrEmpty()){
            if (CommonConfig.instance.isVip()){
                binding?.sayHelloReplyInc?.whatsappContact?.visibility = View.GONE
                binding?.sayHelloReplyInc?.btnContactGirl?.visibility = View.GONE
                return
            }
        }
    }

    fun videoCall(girlUdid: String) {
        // A repeat call for the girl already connected is ignored. The id is stored only after a
        // successful response, so a failed request can be retried with the same id.
        if (videoCallGirlId == girlUdid) return
        // Reset so the call-end event can be logged again for this new call.
        isSendLogVideoCallEnd = false
        CommonConfig.instance.refresh()
        if (!CommonConfig.instance.isLoggedIn()) {
            CommonConfig.instance.showLogin()
        }
        // Work runs on the io scheduler and results come back on the main thread, so the success
        // and error handlers can touch views. The trailing lambda runs on subscribe, before any
        // result arrives.
        ApiProvider.getApi().getVideoCallGirl(girlUdid,isTanchuang,cardId,fromSource)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                { currentBean: VideoCallBean ->
                    videoCallGirlId = girlUdid
                    videoCallType = currentBean.callType
                },
                { e1 ->
                    e1.printStackTrace()
                    hideLoading()
                },
                {
                }
            ) {
                // Loading is shown before the request starts.
                showLoading()
            }
    }
    private fun updateFreeVisibility(){
        // Only these two call types show the free badge. Any other type, or null, hides it.
        if(videoCallType == "freeZego" || videoCallType == "subZego"){
            binding?.isFree?.visibility = View.VISIBLE
        }else{
            binding?.isFree?.visibility = View.GONE
        }
    }

}
