package com.example.other.author;

import com.example.config.model.AllCardList;
import com.example.config.model.Girl;
import com.example.config.model.Video;
import com.example.config.model.gift.GiftModel;
import com.example.config.model.liveroom.CpNicknameBean;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Presenter of a girl's profile: loads the girl and her media, unlocks, gifts, WhatsApp and
 * couple outfits. Written in Java so Kotlin callers can read the getters as properties
 * ({@code presenter.girl}).
 */
public interface AuthorPresenter {

    Girl getGirl();

    void setGirl(Girl girl);

    void loadGirlDetail(String girlUdid, int isShowGallery);

    void loadAuthorContents(String authorId, String videoId);

    void releaseRepository();

    void playVideo(Video video, int playType);

    void unlockAuthor(String authorId);

    void unlockAuthorAndCharge(String authorId);

    boolean hasEnoughCoins();

    void getWhatsapp(String authorId);

    void sendGift(String authorId, String authorType, GiftModel gift);

    void sendCoupleNicknameInvite(int outfitId, String authorId, long expireTime, int girlAwardGems);

    ArrayList<AllCardList> getAvailableCardList();

    CpNicknameBean getCpNickname();

    /** How many of the girl's media are open to everyone. */
    Integer getOpenMomentsNum();

    /** Runs {@code onReady} once the girl can be called (her account is not blocked). */
    void checkAccountStatus(Girl girl, Function0<Unit> onReady);

    /** Opens the report dialog for the shown girl. */
    void reportDialog();

    /** Buys the couple outfit {@code outfitId} of kind {@code type} for {@code girl}. */
    void buyCpOutfitProp(Integer outfitId, Girl girl, String type, String source);

    /** Sends the couple-nickname outfit {@code outfitId} to {@code authorId}. */
    void sendCpNicknameOutfit(int outfitId, String authorId, long price, int status);

    // The profile screens reach some members under other names; each is the member it calls.

    default Girl currentGirl() {
        return getGirl();
    }

    default Girl getCurrentGirl() {
        return getGirl();
    }

    default Girl getAuthorGirl() {
        return getGirl();
    }

    default Girl getGirlInfo() {
        return getGirl();
    }

    default Girl girl() {
        return getGirl();
    }

    default CpNicknameBean getCpNicknameBean() {
        return getCpNickname();
    }

    default ArrayList<AllCardList> getCardList() {
        return getAvailableCardList();
    }

    default ArrayList<AllCardList> cardList() {
        return getAvailableCardList();
    }

    /** Unlocks the girl with coins. */
    default void useCoins(String authorId) {
        unlockAuthorAndCharge(authorId);
    }

    /** Unlocks the girl's locked media. */
    default void unlockMoments(String authorId) {
        unlockAuthor(authorId);
    }
}
