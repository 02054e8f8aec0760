/*
 * Declares the callbacks a chat/video screen exposes on top of BaseView. These cover bulk and
 * single message insertion or replacement, gift animations and results, the purchase prompt,
 * assistant and WhatsApp info, and access to the screen's disposable container and consume log.
 * DefaultImpl.showBuyPop fills in the omitted last flag and forwards to the interface method.
 */
package com.example.other.play;

import com.example.config.base.BaseView;
import com.example.config.model.AssistGirlInfo;
import com.example.config.model.ChatItem;
import com.example.config.model.ConsumeLogModel;
import com.example.config.model.WhatsAppResponse;
import com.example.config.model.gift.GiftModel;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public interface PlayVideoView extends BaseView {

	// Helper that fills in default arguments; bit 5 of the mask marks the last flag as omitted.
	abstract class DefaultImpl {
		/**
		 * A non-null handler always throws. Only bit 32 is read, so mask 32 calls showBuyPop with
		 * isInsufficientBalance false, and all other bits leave every argument unchanged.
		 */
		public static void showBuyPop(PlayVideoView playVideoView, String str, int i, boolean z, boolean z2, boolean z3, boolean z4, int mask, Object handler) {
			if (handler != null) {
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showBuyPop");
			}
			if ((mask & 32) != 0) {
				z4 = false;
			}
			playVideoView.showBuyPop(str, i, z, z2, z3, z4);
		}
	}

	void insertList(ArrayList<ChatItem> list);

	void replaceMsg(List<ChatItem> list, boolean clear);

	void insertLatestMsg(List<ChatItem> list, boolean clear);

	void insertMsg(ChatItem msg, boolean isNew);

	void updateSayHelloMsgShow(Boolean isShow);

	void updateCancelGiftStauts(ChatItem msg);

	void sendNewLuckyGiftSuccess(GiftModel giftInfo, Integer ticketCount);

	void showGiftAnimation(GiftModel giftInfo, ChatItem msg);

	void showBuyPop(String msg, int type, boolean useVip, boolean useGems, boolean useDiamonds, boolean isInsufficientBalance);

	void updateStrategyMsgShow(ChatItem msg, Boolean isOpen);

	void updateAssistInfo(AssistGirlInfo assistGirlInfo);

	/**
	 * Overloaded with the String form below. A null literal argument is ambiguous between the two
	 * and needs a cast.
	 */
	void updateWhatsapp(WhatsAppResponse whatsAppResponse);

	/** Her WhatsApp number as the user has it (unlocked), or null. */
	void updateWhatsapp(String whatsapp);

	/**
	 * An RxJava CompositeDisposable, so subscriptions added to it can be disposed together with a
	 * single dispose or clear call.
	 */
	CompositeDisposable getmCompositeDisposable();

	ConsumeLogModel getConsumeLogModel();
}
