/*
 * Declares the operations for a chat screen: room and author ids, paged history loading, adding,
 * removing and updating messages, gifting checks and sends, purchases and VIP status. DefaultImpl
 * holds static helpers. Each helper replaces the arguments its mask marks as omitted with a
 * default and then calls the matching interface method on the given instance.
 */
package com.example.other.play;

import com.example.config.model.ChatItem;
import com.example.config.model.Girl;
import com.example.config.model.HistoryListModel;
import com.example.config.model.gift.GiftModel;

import kotlin.jvm.functions.Function1;

public interface ChatPresenter {

	// Helpers that fill in default arguments; bit n of the mask marks parameter n as omitted.
	abstract class DefaultImpl {
		/**
		 * A non-null handler always throws. Parameters 0 to 3 have no default, so mask bits 1, 2,
		 * 4 and 8 are ignored. For example, mask 48 (16+32) sends totalPrice 0 and useDiscount
		 * false and keeps every other argument as passed.
		 */
		public static void sendGift(ChatPresenter chatPresenter, String giftType, String giftId, GiftModel giftModel, int giftNum, long totalPrice, boolean useDiscount, String activityId, Function1 singleGiftCallBack, String activityTag, int mask, Object handler) {
			if (handler != null) {
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sendGift");
			}
			if ((mask & 16) != 0) {
				totalPrice = 0;
			}
			boolean z = (mask & 32) != 0 ? false : useDiscount;
			if ((mask & 64) != 0) {
				activityId = "";
			}
			// An omitted callback becomes null, so implementations of sendGift must accept a null
			// singleGiftCallBack.
			Function1 function1 = (mask & 128) != 0 ? null : singleGiftCallBack;
			if ((mask & 256) != 0) {
				activityTag = "";
			}
			chatPresenter.sendGift(giftType, giftId, giftModel, giftNum, totalPrice, z, activityId, function1, activityTag);
		}

		/**
		 * Only bit 2 is read here; an omitted second argument becomes false.
		 */
		public static void loadHistory(ChatPresenter chatPresenter, String playId, boolean isRefresh, int mask, Object handler) {
			if (handler != null) {
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: loadHistory");
			}
			if ((mask & 2) != 0) {
				isRefresh = false;
			}
			chatPresenter.loadHistory(playId, isRefresh);
		}
	}

	String getRoomId();

	String getGirlId();

	String getAuthorId();

	void updateGirlInfo(Girl girl);

	void updateRoomInfo(String shieldMinute, Integer girlOnlineState, Boolean notifyVipChat);

	void onHistoryLoaded(String nextPage, int total, HistoryListModel history);

	void refreshList();

	void updateMsgStatus(ChatItem chatItem, boolean isOpenMsg);

	void deleteMsg(ChatItem chatItem);

	/**
	 * When called through DefaultImpl.sendGift, omitted trailing arguments arrive as 0, false,
	 * empty strings or a null callback.
	 */
	void sendGift(String giftType, String giftId, GiftModel giftModel, int giftNum, long totalPrice, boolean useDiscount, String activityId, Function1 singleGiftCallBack, String activityTag);

	void sendGiftMsg(String girlId, String giftId, GiftModel giftModel);

	void updateUnreadCount(Long totalUnread, Integer unreadUpdateCount);

	void cancelLoad();

	void addMsg(ChatItem chatItem);

	void removeMsg(String id);

	void showNotice(String message);

	void showLuckyDialog(String richTextStr);

	boolean canSendGift(ChatItem giftItem, GiftModel giftInfo);

	boolean isChatEnabled();

	void hideLoading();

	void showTip(String msg);

	void loadHistory(String nextPage, boolean showLoading);

	void getWhatsapp(String fromType);

	void buyItem(long amount, String fromType, Function1 callback, String sendString, String sendStringVip);

	boolean isVip();
}
