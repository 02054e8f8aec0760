/*
 * Holds a response envelope: a numeric code, a message and a nested Data with the room id, this
 * side's stream id, and the other side's stream id and udid. Each field sits behind a plain getter
 * and setter, and no method checks or derives anything, so the code and data read back exactly as
 * they were set.
 */
package com.example.config.model;

import java.io.Serializable;

/**
 * The answer to "notify the girl" for a match call: the room and streams to use.
 */
public class MatchChatGirl implements Serializable {
    /**
     * A primitive int, so it reads as 0 when never set.
     */
    private int code;
    private String msg;
    /**
     * Null until set, so check getData() for null before reading its room and stream ids.
     */
    private Data data;

    public static class Data implements Serializable {
        private String roomId;
        private String streamId;
        private String hisStreamId;
        private String hisUdid;

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getStreamId() {
            return streamId;
        }

        public void setStreamId(String streamId) {
            this.streamId = streamId;
        }

        public String getHisStreamId() {
            return hisStreamId;
        }

        public void setHisStreamId(String hisStreamId) {
            this.hisStreamId = hisStreamId;
        }

        public String getHisUdid() {
            return hisUdid;
        }

        public void setHisUdid(String hisUdid) {
            this.hisUdid = hisUdid;
        }
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
