/*
 * Holds one call-history row as CallHistoryDao stores it. It has a nullable id that the database
 * assigns on insert, the girl's udid, nickname and avatar, the call type, the duration as text and
 * the creation time in milliseconds. createTime is a primitive, so an entity that never sets it
 * stores 0.
 */
package com.example.config.model;

/**
 * A call with a girl as the call history keeps it: who, which kind of call, how long and when.
 */
public class CallHistory {
    private Long id;
    private String udid;
    private String nickname;
    private String avatar;
    private String type;
    /**
     * Kept as text. CallHistoryDaoUtils stores an empty string when the caller gives no duration.
     */
    private String duration;
    private long createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
