/*
 * Reacts to choices made in the couple outfit dialog held in dialogRef, and each of the three
 * handlers first dismisses that dialog. The handlers then show a love-privilege popup, open the
 * VIP and coins purchase screen with a label derived from the type, or apply a couple nickname
 * outfit. A nickname outfit is posted through RxBus when the chat id equals the current user id
 * and otherwise sent through the presenter. In both cases the bean is then updated and passed back
 * to the fragment.
 */
package com.example.other.author

import android.os.Bundle
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.CommonConfig
import com.example.config.couple.BuyCpOutfitItemFragment
import com.example.config.dialog.BuyCpOutfitTabDialog
import com.example.config.model.CpOutfitConfigBean
import com.example.other.chat.detail.ChatFragment
import com.hwangjr.rxbus.RxBus
import com.qmuiteam.qmui.widget.popup.QMUIPopup
import app.constants.CoupleKeys
import app.constants.OpenedKeys
import kotlin.jvm.internal.Ref

class CpOutfitCallback(
    private val dialogRef: Ref.ObjectRef<BuyCpOutfitTabDialog?>,
    private val fragment: NewAuthorFragment,
    private val bean: CpOutfitConfigBean
) : BuyCpOutfitItemFragment.CpOutfitSelectListener {

    override fun showCpPopupHint(type: String) {
        dialogRef.element?.dismiss()
        // The popup stays null if the activity or girl is missing, so nothing is shown then; the
        // second lambda passed to showLovePopup opens the gift panel.
        var popuWindows: QMUIPopup? = null
        fragment.activity?.let { activity ->
            fragment.presenter!!.girl?.let { girl ->
                popuWindows = PopuWindowsHint.showLovePopup(activity, {},{
                    fragment.initGiftPan()
                }, girl = girl,
                    privilegeType = fragment.getLovePrivilegeType(type))
            }
        }
        fragment.rootView?.let { rootView ->
            popuWindows?.show(rootView)
        }
    }

    override fun showCoupleBuyDialog(type: String) {
        dialogRef.element?.dismiss()
        // Maps the outfit type to a label for the purchase screen, for example the avatar frame
        // key gives avatar_frame, and any unmatched type falls back to couple_avatar.
        val text = when (type) {
            CoupleKeys.getRideKey() -> "entrance_ride"
            CoupleKeys.getAvatarFrameKey() -> "avatar_frame"
            CoupleKeys.cpNicknameKey -> "couple_name"
            else -> "couple_avatar"
        }
        fragment.showBuyVipAndCoins(
            1,
            0,
            "",
            "",
            "",
            text,
            fragment.authorId ?: "",
            fragment.authorAvator ?: "",
            "",
            "",
            0,
            false,
            fragment.presenter!!.girl?.locale ?: ""
        )
    }

    override fun applyCpNicknameOutfit(
        type: String,
        unlockPrice: Long?,
        status: Int?,
        outfitId: Int?
    ) {
        dialogRef.element?.dismiss()

        // A null outfitId or any type other than the nickname key leaves the outfit unapplied,
        // although the dialog has already been dismissed.
        outfitId?.let { id ->
            if (type == CoupleKeys.cpNicknameKey) {
                if (fragment.chatId == CommonConfig.getInstance().userId()) {
                    // 自己发消息
                    val bundle = Bundle()
                    bundle.putString(ChatFragment.authorIdKey, fragment.authorId)
                    bundle.putInt(ChatFragment.outfitIdKey, id)
                    bundle.putLong(ChatFragment.priceKey, unlockPrice ?: 0)
                    bundle.putInt(ChatFragment.statusKey, status ?: 0)
                    RxBus.get().post("SEND_CP_NICKNAME_MSG", bundle)
                } else {
                    fragment.presenter!!.sendCpNicknameOutfit(
                        id, fragment.authorId, unlockPrice ?: 0, status ?: 0
                    )
                }
                // Marks the bean as opened with the new id and passes it back to cpOutfitConfig.
                bean.cpNicknameOutfitId = id
                bean.cpNicknameStatus = OpenedKeys.opened
                fragment.cpOutfitConfig(bean)
            }
        }
    }
}
