package com.example.other.play

import com.example.config.model.ChatItem
import com.example.config.model.Girl
import com.example.config.model.gift.GiftModel

/**
 * Presenter of the video-call screen: the chat operations of [ChatPresenter] plus what the call
 * needs (the girl and her ids, connected state, sending messages, WhatsApp, follow, cancel).
 */
interface PlayView : ChatPresenter {

    fun setAuthorId(authorId: String)

    fun setAuthorUdid(udid: String)

    fun setGirl(girl: Girl)

    fun isConnected(): Boolean

    fun isFreeChat(): Boolean

    fun sendMessage(item: ChatItem)

    fun sendConnectedMessage(item: ChatItem)

    fun sendHelloReply(pageUrl: String?)

    fun sendLiveText(url: String, text: String, msgType: String, type: Int)

    /** Asks for the WhatsApp number of [girlId]; the view gets it through updateWhatsapp. */
    override fun getWhatsapp(girlId: String)

    /** Looks up, unpaid, the WhatsApp number of [authorId] the user has unlocked; the view gets it or null. */
    fun requestWhatsapp(authorId: String)

    fun favLiveAuthor(authorId: String, url: String, type: Int, isLive: Boolean)

    fun loadGirlInfo(girlId: String?)

    /** Loads the chat history with the girl of author type [authorType]. */
    fun loadHistory(authorType: String?)

    /** Sends [giftNum] of [giftModel] as the reward [rewardId]; [singleGiftCallBack] gets the result. */
    fun sendGift(
        authorId: String,
        authorType: String?,
        giftModel: GiftModel,
        giftNum: Int,
        rewardId: Long?,
        useDiscount: Boolean,
        activityId: String?,
        singleGiftCallBack: ((Boolean) -> Unit)?,
        activityTag: String?
    )

    fun touchLiveCancel()

    fun onViewStop()
}
