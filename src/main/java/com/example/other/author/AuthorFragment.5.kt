package com.example.other.author

import api.ApiProvider
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.example.config.CommonConfig
import com.example.config.R
import com.example.config.base.fragment.BasePayFragment
import com.example.config.coin.AddActivity
import com.example.config.log.umeng.log.UmengEventLogger
import com.example.config.log.umeng.log.UmengLogger
import com.example.config.ActivityStackManager
import com.example.config.model.Girl
import com.example.config.model.PlayVideos
import com.example.config.model.Video
import com.example.other.chat.detail.ChatDetailActivity
import com.example.other.databinding.FragmentAuthorDiscountVideocallBinding
import com.example.other.databinding.FragmentAuthorFreeVideocallBinding
import com.example.other.newplay.play.PlayActivityNew
import com.example.other.newplay.play.PlayFragmentNew
import com.example.other.play.PlayVideoNewActivity
import app.constants.CardTypes
import app.constants.PageModuleKeys
import tracking.LogKeys
import tracking.UserSession
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class AuthorFragment : BasePayFragment(), AuthorView {

    private var discountBinding: FragmentAuthorDiscountVideocallBinding? = null

    private var freeBinding: FragmentAuthorFreeVideocallBinding? = null


    //消费事件埋点
    private var consumptionSecondPreviousPageBak: String? = null
    private var consumptionPreviousPageBak: String? = null
    private var consumptionTriggerPageBak: String? = null

    private var sourceChannel: String? = null

    private var authorId: String? = null
    private var authorUdid: String? = null
    private var authorType: String? = null
    private var cardId: Int? = null

    companion object {

        private val pageUrl = ""
        private fun stayProfileLongRunnableAction(fragment: AuthorFragment) {
            // Both the response and any error are dropped.
            ApiProvider.apiService().stayProfileLong(fragment.authorUdid).subscribeOn(
                Schedulers.io()
            ).observeOn(AndroidSchedulers.mainThread()).subscribe({ commonResponse ->

            }) {

            }
        }
    }


    private val data: ArrayList<Video> = ArrayList()


    private fun showVideoCallStyle() {
        // discount 视频通话
        // free 视频通话
        // 隐藏金币视频通话整套样式

        //没有卡片时，默认展示金币通话入口
        if (presenter?.cardList().isNullOrEmpty()) {
            binding?.llCoin?.visibility = View.VISIBLE
            return
        }
        binding?.llCoin?.visibility = View.GONE



        // 只需处理 discount|free 视频通话 样式，其他类型使用默认样式
        var hasId = false
        // Defaults to the first card; a stored cardId that still matches a card in the list
        // overrides it. If several cards share that id, the last match wins.
        var allCard = presenter?.cardList()?.get(0)
        //1 先匹配上次存储的id 没有的再计算，存储
        cardId?.let {
            val presenterCardList = presenter?.cardList()
            // A negative stored id is treated as no stored id, so the first card is used and its
            // id is stored.
            if ((it >= 0) && (presenterCardList != null)) {
                for (item in presenterCardList) {
                    if (item.id == it) {
                        hasId = true
                        allCard = item
                    }
                }
            }
        }
        // Stores the first card's id so later calls, and the card id sent with the video call
        // intent, refer to the same card.
        if (!hasId) {
            cardId = allCard?.id
        }

        val cardType = allCard?.cardType
        val coinsPerMin =
            presenter?.girl()?.coinsPerMin ?: CommonConfig.getInstance().defaultCoinsPerMin()
        val oriCoinsPerMin =
            presenter?.girl()?.oriCoinsPerMin ?: CommonConfig.getInstance().defaultCoinsPerMin()
        // The discount style needs both the card type and a real price cut. If coinsPerMin is not
        // below oriCoinsPerMin, for example 60 against 60, the default style is used instead. A
        // missing girl makes both prices the config default, which also means no discount.
        if (cardType == CardTypes.discount && coinsPerMin < oriCoinsPerMin) {
            // A ViewStub has a parent only until it is inflated. This inflates the stub once and
            // keeps reusing the same binding on later calls.
            binding?.vsDiscount?.parent?.let {
                discountBinding = FragmentAuthorDiscountVideocallBinding.bind(binding?.vsDiscount?.inflate()!!)
            }
            discountBinding?.clDiscountRoot?.visibility = View.VISIBLE
            // The percentage label shows only for 1 to 99. A null, 0 or 100 discount hides it.
            if ((1..99).contains(allCard?.configDetail?.discount)) {
                discountBinding?.tvDiscount?.visibility = View.VISIBLE
                discountBinding?.tvDiscount?.text =
                    resources.getString(R.string.fragment_author_tv18, allCard?.configDetail?.discount.toString())
            } else {
                discountBinding?.tvDiscount?.visibility = View.GONE
            }
            discountBinding?.tvDiscountPrice?.text = resources.getString(R.string.fragment_author_tv16, coinsPerMin.toString())
            discountBinding?.tvDiscountOriPrice?.text =
                resources.getString(R.string.fragment_author_tv16, oriCoinsPerMin.toString())
            // This method can run again with a different card, so the other stub, if it was
            // already inflated, is hidden here.
            freeBinding?.clFreeRoot?.visibility = View.GONE
            binding?.videoCallIcon?.visibility = View.GONE
            binding?.tvVideoCallPrice?.visibility = View.GONE
            binding?.llCoin?.visibility = View.GONE
        } else if (cardType == CardTypes.free) {
            binding?.vsFree?.parent?.let {
                freeBinding = FragmentAuthorFreeVideocallBinding.bind(
                    binding?.vsFree?.inflate()!!
                )
            }

            freeBinding?.clFreeRoot?.visibility = View.VISIBLE
            freeBinding?.tvFreeOriPrice?.text =
                resources.getString(R.string.fragment_author_tv16, coinsPerMin.toString())
            discountBinding?.clDiscountRoot?.visibility = View.GONE
            binding?.videoCallIcon?.visibility = View.GONE
            binding?.tvVideoCallPrice?.visibility = View.GONE
            binding?.llCoin?.visibility = View.GONE
        } else {
            discountBinding?.clDiscountRoot?.visibility = View.GONE
            freeBinding?.clFreeRoot?.visibility = View.GONE
            binding?.videoCallIcon?.visibility = View.VISIBLE
            binding?.tvVideoCallPrice?.visibility = View.VISIBLE
            binding?.llCoin?.visibility = View.VISIBLE
        }
        return
    }


    private fun toAdd() {
        UmengLogger.setCurrentPage(UserSession.authorPage())
        UmengLogger.setTargetPage(UserSession.addCoinPage())
        startActivity(Intent(context, AddActivity::class.java))
    }


    private fun toImageDetail(item: Video?, adapterPosition: Int) {
        if (context == null) {
            return
        }
        // The player receives the whole list plus an index, so adapterPosition must index into
        // data.
        val tempVideoList = PlayVideos(data)
        val bundle = Bundle()
        bundle.putSerializable(PlayFragmentNew.ArgsParamsSourceData, tempVideoList)
        bundle.putSerializable(PlayFragmentNew.ArgsParamsGirlObj, presenter?.girl())
        // A missing girl is passed as unlocked.
        bundle.putBoolean(PlayFragmentNew.ArgsParamsIsLocked, presenter?.girl()?.locked ?: false)
        bundle.putInt(PlayFragmentNew.ArgsParamsCurIndex, adapterPosition)
        bundle.putString(PlayFragmentNew.ArgsParamsAuthorId, authorId)
        bundle.putString(PlayFragmentNew.ArgsParamsAuthorType, authorType)
        val intent = Intent(context, PlayActivityNew::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    private fun toMsg(item: Girl) {
        UmengLogger.setSecondPreviousPage(consumptionSecondPreviousPageBak)
        UmengLogger.setPreviousPage(consumptionPreviousPageBak)
        UmengLogger.setTriggerPage(consumptionTriggerPageBak)
        UmengLogger.setCurrentPage(UserSession.authorPage())
        UmengLogger.setTargetPage(UserSession.chatDetailPage())

        // Order matters here. The first block records the author-to-chat jump. Then the page chain
        // is shifted so the chat page sees the author page as previous. This line must read the
        // previous page before the next line overwrites it.
        UmengLogger.setSecondPreviousPage(UmengLogger.getPreviousPage())
        UmengLogger.setPreviousPage(UserSession.authorPage())
        UmengLogger.setTriggerPage(UserSession.chatDetailPage())

        val intent = Intent(context, ChatDetailActivity::class.java)
        val bundle = Bundle()
        bundle.putString(ChatDetailActivity.ChatDetailId, item.authorId)
        bundle.putString(ChatDetailActivity.ChatDetailName, item.nickname)
        bundle.putString(ChatDetailActivity.ChatDetailHead, item.avatarList?.get(0)?.url)
        bundle.putSerializable(ChatDetailActivity.ChatDetailCacheKey, item)
        bundle.putString(ChatDetailActivity.ArgsAuthorTypeKey, authorType)
        if ("chatGirl" == authorType || "mock" == authorType) {
            bundle.putString(ChatDetailActivity.ChatDetailGenderKey, "female")
        }
        intent.putExtras(bundle)
        startActivity(intent)
    }


    private fun toVideoCall(item: Girl, isRecommend: Boolean = false, consumptionTriggerPage: String? = null) {
        // Recommended calls skip the button click event but still update the page chain.
        if (!isRecommend) {
            val json = JSONObject()
            try {
                json.put(LogKeys.elementType(), "BUTTON")
                json.put(LogKeys.elementName(), "video_call")
                json.put(LogKeys.action(), "REDIRECT")
                json.put("page_url", pageUrl)
                json.put("author_id_str", authorId)
                UmengEventLogger.getInstance().logEvent(json)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        UmengLogger.setSecondPreviousPage(consumptionSecondPreviousPageBak)
        UmengLogger.setPreviousPage(consumptionPreviousPageBak)
        // An explicit trigger page overrides the stored one. An empty string counts as absent.
        if (consumptionTriggerPage.isNullOrEmpty()) {
            UmengLogger.setTriggerPage(consumptionTriggerPageBak)
        } else {
            UmengLogger.setTriggerPage(consumptionTriggerPage)
        }
        UmengLogger.setCurrentPage(UmengLogger.getTriggerPage())
        UmengLogger.setTargetPage(UserSession.videoCallPage())

        // Shifts the page chain after the jump is recorded: the old previous page becomes second
        // previous, and the current page becomes previous.
        UmengLogger.setSecondPreviousPage(UmengLogger.getPreviousPage())
        UmengLogger.setPreviousPage(UmengLogger.getCurrentPage())
        UmengLogger.setTriggerPage(UserSession.videoCallPage())

        // Uses the top activity from ActivityStackManager rather than this fragment's context.
        val intent = Intent(ActivityStackManager.currentActivity, PlayVideoNewActivity::class.java)
        intent.putExtra(PlayVideoNewActivity.argsParamData, item)
        intent.putExtra(PlayVideoNewActivity.argsParamVideo, -1)
        intent.putExtra(PlayVideoNewActivity.argsParamPageUrl, "author")
        intent.putExtra(PlayVideoNewActivity.argsParamAuthorId, authorId)
        intent.putExtra(PlayVideoNewActivity.argsParamAuthorUdid, authorUdid)
        intent.putExtra(PlayVideoNewActivity.argsParamAuthorType, authorType)
        intent.putExtra(PlayVideoNewActivity.argsParamAuthorGender, "female")
        intent.putExtra(PlayVideoNewActivity.argsParamAuthorSourceChannel, "author")
        intent.putExtra(PlayVideoNewActivity.IsThreesome, arguments?.getBoolean(PlayVideoNewActivity.IsThreesome, false))
        // The source channel is "author" unless the fragment came from the freecall lottery
        // module. In that case the extra set above is replaced.
        if (sourceChannel == PageModuleKeys.freecallLottery) {
            intent.putExtra(PlayVideoNewActivity.argsParamAuthorSourceChannel, sourceChannel)
        }
        // The card id is sent only when a card was chosen in showVideoCallStyle.
        cardId?.let {
            intent.putExtra(PlayVideoNewActivity.CardId2, it)
        }

        startActivity(intent)
    }
}
