/*
 * Models one page of the chat list as ItemList rows, each with a sender id, time, content, pin
 * flag, latest sequence index and the User on the other side. State lives in plain fields behind
 * getters and setters, and nothing here sorts, merges or counts. The unread count is the one
 * transient field, so Java serialization leaves it out.
 */
package com.example.config.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A page of the chat list: the latest message of each chat.
 */
public class MsgList implements Serializable {
    /**
     * Null until set, so an unset page differs from an empty one; check for null before iterating.
     */
    private ArrayList<ItemList> itemList;

    /** The latest message of one chat and the user it is with. */
    public static class ItemList implements Serializable {
        /**
         * A primitive int, so a row with no id set reads as chat 0 rather than null.
         */
        private int chatId;
        /**
         * Defaults to 0 when unset; no unit conversion happens here, so it keeps whatever value
         * the setter was given.
         */
        private long sendTime;
        private String type;
        /**
         * Holds the raw message text; translateStr is a separate field, and neither getter falls
         * back to the other when one is null.
         */
        private String content;
        private String translateStr;
        /**
         * Stored as a String apart from user.id; nothing here checks whether the two agree.
         */
        private String lastMsgFromUid;
        private String uri;
        /** Whether the chat is pinned to the top of the list. */
        private boolean needTop;
        /**
         * Null until set, so reads such as getUser().getNickname() need a null check first.
         */
        private User user;
        /** The index of the chat's latest message. */
        private long maxSeq;
        /** How many of the chat's messages the user has not read (counted by the app). */
        private transient int unreadCount;

        /** The other side of the chat. */
        public static class User implements Serializable {
            private String id;
            private String udid;
            private String nickname;
            private String avatar;
            /**
             * Holds items of Girl's nested AvatarBean type; the single avatar string above is kept
             * separately and is not derived from this list.
             */
            private ArrayList<Girl.AvatarBean> avatarList;
            private String gender;
            /**
             * A primitive int, so an unset age reads as 0.
             */
            private int age;
            private String description;
            private String locale;
            private String type;
            private String girlOnlineStatus;
            /** Whether the user is a verified ("V") account. */
            private boolean vAccount;

            /**
             * The only accessor for vAccount; with no setter, this API cannot turn the flag on, so
             * it stays false unless it is filled in some other way.
             */
            public boolean isvAccount() {
                return vAccount;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUdid() {
                return udid;
            }

            public void setUdid(String udid) {
                this.udid = udid;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public ArrayList<Girl.AvatarBean> getAvatarList() {
                return avatarList;
            }

            public void setAvatarList(ArrayList<Girl.AvatarBean> avatarList) {
                this.avatarList = avatarList;
            }

            public String getGender() {
                return gender;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            public int getAge() {
                return age;
            }

            public void setAge(int age) {
                this.age = age;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getLocale() {
                return locale;
            }

            public void setLocale(String locale) {
                this.locale = locale;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getGirlOnlineStatus() {
                return girlOnlineStatus;
            }

            public void setGirlOnlineStatus(String girlOnlineStatus) {
                this.girlOnlineStatus = girlOnlineStatus;
            }
        }

        public int getChatId() {
            return chatId;
        }

        public void setChatId(int chatId) {
            this.chatId = chatId;
        }

        public long getSendTime() {
            return sendTime;
        }

        public void setSendTime(long sendTime) {
            this.sendTime = sendTime;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTranslateStr() {
            return translateStr;
        }

        public void setTranslateStr(String translateStr) {
            this.translateStr = translateStr;
        }

        public String getLastMsgFromUid() {
            return lastMsgFromUid;
        }

        public void setLastMsgFromUid(String lastMsgFromUid) {
            this.lastMsgFromUid = lastMsgFromUid;
        }

        public String getUri() {
            return uri;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }

        /**
         * Named get rather than is, unlike isvAccount above; it returns the plain primitive, which
         * is false by default.
         */
        public boolean getNeedTop() {
            return needTop;
        }

        public void setNeedTop(boolean needTop) {
            this.needTop = needTop;
        }

        public User getUser() {
            return user;
        }

        public void setUser(User user) {
            this.user = user;
        }

        /**
         * maxSeq has no setter, so it keeps the value it was filled with outside the setters, or
         * 0.
         */
        public long getMaxSeq() {
            return maxSeq;
        }

        /**
         * Returns 0 after a copy is read back through Java serialization, because the field is
         * transient; set it again from local data after restoring.
         */
        public int getUnreadCount() {
            return unreadCount;
        }

        public void setUnreadCount(int unreadCount) {
            this.unreadCount = unreadCount;
        }
    }

    public ArrayList<ItemList> getItemList() {
        return itemList;
    }

    public void setItemList(ArrayList<ItemList> itemList) {
        this.itemList = itemList;
    }
}
