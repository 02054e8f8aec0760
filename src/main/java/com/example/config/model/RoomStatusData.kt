/*
 * Groups a large set of mostly optional room, call, payment, VIP, game and display settings into
 * one value object that is passed around whole. Only callingStatus, callId and deviceId have to be
 * given at construction; every other property has a default, so callers set only what they have.
 * Many properties are var, so a holder can update the same instance in place rather than copying
 * it. Because the class implements Serializable, the nested beans it references are written out
 * together with it.
 */
package com.example.config.model

import com.example.config.model.game.LiveMoreItemModel
import java.io.Serializable

/**
 * As a data class, equals, hashCode, toString, copy and componentN are generated from every
 * constructor property. Changing a var after the object is used as a hash key changes its hash.
 * Adding a parameter anywhere but the end shifts positional constructor calls and destructuring.
 * Defaults differ: coins, bindPhoneCoins, cancelGiftMinCoins, freeMatchTimes and freeMatchDays
 * start at 0; paidUser, showShareLink, canGetFreeCard and feedShowSlotGame start at false;
 * isShowGameVconsole starts at -1; the other defaults are null. Java serialization throws
 * NotSerializableException for any non-null nested value that is not Serializable.
 */
data class RoomStatusData(
    val callingStatus: String?,
    val callId: String,
    var payList: List<String>? = null,
    var payTypeMap: Map<String, String>? = null,
    var meetTabList: List<String>? = null,
    var liveStatusDesc: String? = null,
    var couponList: List<CouponModel>? = null,
    var syncCoupon: Boolean? = null,
    var countryCode: String? = null,
    var sideBtnType: String? = null,
    var coins: Int? = 0,
    var vipExpireTime: Long? = null,
    var paidUser: Boolean? = false, // 是否是花钱的用户
    var showDuobao: Boolean? = null,
    var coinsPerMin: Int? = null,
    val deviceId: Int,
    val showFeedbackIcon: Boolean? = null,
    val extraPayInfo: ExtraPayInfo? = null,
    var bindPhoneCoins: Int? = 0,
    var showShareLink: Boolean? = false,
    val refreshProduct: Boolean? = null,
    val cancelGiftMinCoins: Int = 0,
    val referrer: String? = null,
    val shareDesc: String? = null,
    val cancelGiftIntSeconds: Int? = null,
    val notifyUdid: String? = null,
    val rechargeCount: Int? = null,
    val rechargeMoney: Double? = null,
    val clickPayType: String? = null,
    val invisibleBean: InvisibleBean? = null,
    val userInfoBean: RoomStatusUserInfo? = null,
    val showPostStatusBtn: Boolean? = null,
    var gameList: ArrayList<LiveMoreItemModel>? = null,
    var newCgShowCount: Int? = null, // 剩余显示新cg次数
    var showBackpackEntrance: Boolean? = null,
    var showNewcomerTaskDot: Boolean? = null,
    var installmentMap: ShowRechargeInstallment? = null,
    var freeCoinsBean: com.example.config.CommonConfig.FreeCoins? = null,
    var canGetFreeCard: Boolean? = false,
    var getFreeCardNextTime: Long? = null,

    var smsRemindMaxCount: Int? = null,
    var smsRemindAvailableCount: Int? = null,
    var campaignId: String? = null,
    var firstOpenAdsType: String? = null,
    var officialAdminNotifyUdid: String? = null,
    var adminNotifyMsgIndex: Long? = null,
    var addAdminCoinsForUser: Int? = null,
    var luckyNoticeBean: LuckyGiftList.LuckyNotice? = null,
    var showLuckyGiftEnter: Boolean? = null,
    var unlockNewCgTab: Boolean? = null,
    var subVipType: Int? = null,
    var subVipLevelType: String? = null,
    var vipDiscountCoinMap: Map<String, Int>? = null,
    var vipStatusDesc: String? = null,
    var freeMatchTimes: Int? = 0,
    var freeMatchDays: Int? = 0,
    var giftWallNotice: GiftWall? = null,
    var showFeedRankIcon: Boolean? = null,
    var showContinuePayWindow: Boolean? = null,
    var showMsgConfigEnter: Boolean? = null,
    var backpackCardCount: Int? = null,
    var showCallPriceInFeed: Boolean? = null,
    var showPickCgEntrance: Boolean? = null,
    var feedShowSlotGame: Boolean? = false,
    var slotGamePoolSize: Int? = null,
    var feedShowSlotGameMinCoins: Int? = null,
    var topRightCornerIcon: String? = null,
    var suggestVipLevelType: String? = null,
    var assistMsgText: String? = null,
    var showUserLevelRewards: Boolean? = null,
    var slotGameDefaultBetCoins: Int? = null,
    var slotGameBetCoinList: ArrayList<Int>? = null,
    var level: Int? = null,
    var orderExtraRatio: Double? = null,
    var threeSomeTopics: List<String>? = null,
    var showThreeSomeEntrance: Boolean? = null,
    var threesomeCallPrice: Int? = null,
    var threesomeCallMinCoins: Int? = null,
    var autoJumpLiveTab: Boolean? = null,
    var showLuckyWheel: Boolean? = null,
    var hasUnclaimedTaskReward: Boolean? = null,
    var feedEntranceIconList: List<String>? = null,
    var appCallModeType: String? = null,
    var slotGlobalNotice: SlotGlobalNotice? = null,
    var gameBeanList: ArrayList<GameInfo>? = null,
    var newLuckyGiftBetNumList: List<Int>? = null,
    var newLuckyGiftBigPot: Boolean? = null,
    var newLuckyGiftDefaultBetNum: Int? = null,
    var gameBigAwardNoticeBean: BigAwardNoticeBean? = null,
    var isShowGameVconsole: Int? = -1,
    var liveCgConnInfo: LiveCgConnInfo? = null,
    var pkRuleDesc: String? = null,
    var productTopItemList: List<String>? = null,
    var safeUser: Boolean? = null,
    var oldPaidUser: Boolean? = null,
    var liveFreeTicketRefreshSeconds: Int? = null,
    var partyInfoBean: PartyInfoBean? = null,
    var groupChatMute: Boolean? = null,
    var rideOutfitId: Int? = null, //坐骑
    var avatarFrameOutfitId: Int? = null,//头像框
    var coupleOutfitBean: CoupleOutfitBean? = null,//情侣信息
    var showPassInfoBean: RoyalPassInfo? = null,
    var freeFlyMessageCount:Int? = null
): Serializable
