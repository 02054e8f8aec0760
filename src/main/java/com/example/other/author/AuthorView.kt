/*
 * Declares the calls the presenter makes back into the profile screen. These cover refreshes of
 * the author, spin, media, moments, fans, recommendations and outfit config, the results of
 * unlock, WhatsApp, gift and like requests, and navigation and popups. The screen exposes its
 * presenter as a mutable property, and its disposable container is typed nullable.
 */
package com.example.other.author

import com.example.config.model.ChatItem
import com.example.config.model.CpOutfitConfigBean
import com.example.config.model.Girl
import com.example.config.model.MomentsModelList
import com.example.config.model.Video
import com.example.config.model.WhatsAppResponse
import com.example.config.model.gift.GiftModel
import io.reactivex.disposables.CompositeDisposable

/**
 * MVP view of a girl's profile (AuthorFragment, NewAuthorFragment): what [AuthorPresenter] pushes
 * into the screen.
 */
interface AuthorView {

    var presenter: AuthorPresenter

    fun getmCompositeDisposable(): CompositeDisposable?

    fun updateAuthorInfo()

    fun updateSpinInfo()

    fun showVideos(list: ArrayList<Video>)

    /**
     * Moments, fans and recommendations may arrive as null, unlike videos, so the screen must
     * handle a null list.
     */
    fun showMoment(list: ArrayList<MomentsModelList>?)

    fun showFansContents(list: List<Girl.FansContentBean>?)

    fun showRecommend(list: ArrayList<Girl>?, count: Int)

    fun showError()

    fun cpOutfitConfig(bean: CpOutfitConfigBean?)

    fun unlockView(girl: Girl)

    fun updateWhatsapp(whatsAppResponse: WhatsAppResponse)

    fun insertMsg(msg: ChatItem, isSend: Boolean)

    fun showSendGiftSuccess(gift: GiftModel)

    fun showBuyPop(myBuyType: String, productType: Int, isVideoCall: Boolean, isInit: Boolean)

    fun navigatePlayVideo(video: Video, position: Int)

    fun showLikeResult(s: String)

    fun hideLike()

    fun hideLoading()
}
