/*
 * Holds one chat message with the fields that ChatItemDao stores in the CHAT_ITEM table, plus a
 * contentModel that is never persisted. The id is the table key, and the DAO writes the row id
 * back into it after insert. chatId, index and sendTime are primitives whose columns are NOT NULL,
 * while the other stored fields may be null. content is the body as a string, and contentModel is
 * held beside it in memory only.
 */
package com.example.config.model;

import java.io.Serializable;

/**
 * One chat message. The backend sends it, and the app keeps it in the chat_item table (see
 * ChatItemDao); contentModel is the parsed content and is not stored.
 */
public class ChatItem implements Serializable {
    private Long id;
    private String dbAuthorId;
    private int chatId;
    /**
     * Stored in the MSG_INDEX column, because INDEX alone is an SQL keyword.
     */
    private int index;
    private String fromId;
    private String msgType;
    private String content;
    private String translateStr;
    private long sendTime;
    private String gameType;
    /**
     * Null when the message carries no award. Its column is nullable, so null survives a save and
     * reload.
     */
    private Integer awardCoins;
    /**
     * transient keeps it out of Java serialization, so a ChatItem passed through a Bundle or
     * Intent arrives with contentModel null. The DAO neither reads nor writes it.
     */
    private transient ChatContentModel contentModel;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDbAuthorId() {
        return dbAuthorId;
    }

    public void setDbAuthorId(String dbAuthorId) {
        this.dbAuthorId = dbAuthorId;
    }

    public int getChatId() {
        return chatId;
    }

    public void setChatId(int chatId) {
        this.chatId = chatId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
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

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public String getGameType() {
        return gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public Integer getAwardCoins() {
        return awardCoins;
    }

    public void setAwardCoins(Integer awardCoins) {
        this.awardCoins = awardCoins;
    }

    public ChatContentModel getContentModel() {
        return contentModel;
    }

    public void setContentModel(ChatContentModel contentModel) {
        this.contentModel = contentModel;
    }
}
