/*
 * Bundles a pushed summary into one Serializable object: the new message items, the girls who
 * liked the user, the girl making a video call and an unread count. The two lists and the girl
 * stay null when unset, while unread reads 0.
 */
package com.example.config.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A summary pushed by the chat room: new messages, new likes, a girl calling and the unread count.
 */
public class AnimationModel1 implements Serializable {
    private ArrayList<MsgList.ItemList> newMsgList;
    private ArrayList<Girl> likeMeList;
    private Girl videoCallGirl;
    private int unread;

    public ArrayList<MsgList.ItemList> getNewMsgList() {
        return newMsgList;
    }

    public void setNewMsgList(ArrayList<MsgList.ItemList> newMsgList) {
        this.newMsgList = newMsgList;
    }

    public ArrayList<Girl> getLikeMeList() {
        return likeMeList;
    }

    public void setLikeMeList(ArrayList<Girl> likeMeList) {
        this.likeMeList = likeMeList;
    }

    public Girl getVideoCallGirl() {
        return videoCallGirl;
    }

    public void setVideoCallGirl(Girl videoCallGirl) {
        this.videoCallGirl = videoCallGirl;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }
}
