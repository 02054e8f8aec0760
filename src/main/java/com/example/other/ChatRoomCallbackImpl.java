/*
 * Receives chat-room events through the ChatRoomCallback bridge interface and hands them to
 * CallNotifyManager or ChatHistoryRepository. It also answers which screens are open by scanning
 * ActivityStackManager's activity stack. Most event handlers do nothing unless
 * ActivityStackManager reports a current activity; onNotice and onChatListItemUpdate forward
 * without that check. Each Serializable payload is cast to the model its handler expects, so a
 * payload of another type throws ClassCastException.
 */
package com.example.other;

import android.app.Activity;
import android.os.Build;

import com.example.config.ActivityStackManager;
import com.example.config.CommonConfig;
import com.example.config.model.AnimationModel1;
import com.example.config.model.CommandModel;
import com.example.config.model.Girl;
import com.example.config.model.MsgList;
import com.example.other.chat.list.ChatHistoryRepository;
import com.example.other.groupChat.GroupChatActivity;
import com.example.other.liveroom.LiveRoomActivity;
import com.example.other.pkcall.PKCallActivity;
import bridge.ChatRoomCallback;

import java.io.Serializable;
import java.util.ArrayList;

public class ChatRoomCallbackImpl implements ChatRoomCallback {

    @Override
    public void onSummaryUpdate(Serializable data) {
        if (ActivityStackManager.INSTANCE.getCurrentActivity() != null) {
            AnimationModel1 model = (AnimationModel1) data;
            // The like-me list is copied into a new ArrayList before being handed on; the other
            // model fields are passed as they are.
            CallNotifyManager.onNewMessages(model.getNewMsgList(), new ArrayList<>(model.getLikeMeList()), model.getVideoCallGirl(), model.getUnread());
        }
    }

    @Override
    public boolean isLiveRoomActive() {
        // Stops at the first LiveRoomActivity in the stack: if that one is in picture-in-picture
        // mode the method returns false without looking for another. Below API 24
        // isInPictureInPictureMode does not exist, so the version check comes first and such an
        // activity always counts.
        for (int i = 0; i < ActivityStackManager.INSTANCE.getActivityStack().size(); i++) {
            Activity activity = (Activity) ActivityStackManager.INSTANCE.getActivityStack().get(i);
            if (activity instanceof LiveRoomActivity) {
                // A live room shown in picture-in-picture mode does not count as active
                if (Build.VERSION.SDK_INT < 24 || !activity.isInPictureInPictureMode()) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean isPkCallActive() {
        for (int i = 0; i < ActivityStackManager.INSTANCE.getActivityStack().size(); i++) {
            // Any PKCallActivity anywhere in the stack counts, whether or not it is in front; the
            // same holds for GroupChatActivity in isGroupChatActive.
            if (((Activity) ActivityStackManager.INSTANCE.getActivityStack().get(i)) instanceof PKCallActivity) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isGroupChatActive() {
        for (int i = 0; i < ActivityStackManager.INSTANCE.getActivityStack().size(); i++) {
            if (((Activity) ActivityStackManager.INSTANCE.getActivityStack().get(i)) instanceof GroupChatActivity) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCommand(Serializable data) {
        if (ActivityStackManager.INSTANCE.getCurrentActivity() != null) {
            CallNotifyManager.showGroupChatNotice((CommandModel.DataBean) data);
        }
    }

    @Override
    public void showGirlCountdown(Serializable data) {
        if (ActivityStackManager.INSTANCE.getCurrentActivity() != null) {
            // Configured value is in seconds, the popup expects milliseconds
            CallNotifyManager.showVideoCallPopup((Girl) data, ((long) CommonConfig.Companion.getInstance().getVideoCallPopupSeconds()) * 1000);
        }
    }

    @Override
    public void onGirlStatusChanged(Serializable data, String notice, Integer status, boolean hasBall) {
        if (ActivityStackManager.INSTANCE.getCurrentActivity() != null) {
            CallNotifyManager.showCallNotice((Girl) data, notice, status, hasBall);
        }
    }

    @Override
    public void onMsgItem(Serializable data) {
        if (ActivityStackManager.INSTANCE.getCurrentActivity() != null) {
            CallNotifyManager.onNewMessage((MsgList.ItemList) data);
        }
    }

    @Override
    public void onNotice(String notice) {
        CallNotifyManager.showNetworkTip(notice);
    }

    @Override
    public void onChatListItemUpdate(int maxSeq, long unreadMsgTime, String chatId) {
        ChatHistoryRepository.Companion.getInstance().launchLoadHistory(maxSeq, unreadMsgTime, chatId);
    }
}
