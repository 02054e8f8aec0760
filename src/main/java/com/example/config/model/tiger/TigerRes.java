/*
 * Wraps one slot roll answer: a status code and message, plus a nested Data holding the cell
 * symbols, winning lines, free-spin details, a game number and the prize pool. These types hold
 * values only. Reading a roll means checking data for null, then reading results and the lines and
 * indexes beside it.
 */
package com.example.config.model.tiger;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The result of a slot machine roll: the symbols of the 15 cells, the winning lines, free spins and
 * the prize pool.
 */
public class TigerRes implements Serializable {
    /**
     * Primitive, so an absent code reads 0. The data field is null when the answer carries none.
     */
    private int code;
    private String message;
    private Data data;

    public static class Data implements Serializable {
        /**
         * Null until set, and its size is not checked against a fixed cell count here.
         */
        private ArrayList<String> results;
        private ArrayList<LuckyLine> luckyLines;
        /**
         * Boxed Integers, so an element may be null and each one should be checked before
         * unboxing.
         */
        private ArrayList<Integer> freeSpinIndexes;
        private int freeTimes;
        private String freeToken;
        private String gameNum;
        /**
         * A long, so large pools fit without int overflow. Reads 0 when absent.
         */
        private long prizePool;

        public ArrayList<String> getResults() {
            return results;
        }

        public void setResults(ArrayList<String> results) {
            this.results = results;
        }

        public ArrayList<LuckyLine> getLuckyLines() {
            return luckyLines;
        }

        public void setLuckyLines(ArrayList<LuckyLine> luckyLines) {
            this.luckyLines = luckyLines;
        }

        public ArrayList<Integer> getFreeSpinIndexes() {
            return freeSpinIndexes;
        }

        public void setFreeSpinIndexes(ArrayList<Integer> freeSpinIndexes) {
            this.freeSpinIndexes = freeSpinIndexes;
        }

        public int getFreeTimes() {
            return freeTimes;
        }

        public void setFreeTimes(int freeTimes) {
            this.freeTimes = freeTimes;
        }

        public String getFreeToken() {
            return freeToken;
        }

        public void setFreeToken(String freeToken) {
            this.freeToken = freeToken;
        }

        public String getGameNum() {
            return gameNum;
        }

        public void setGameNum(String gameNum) {
            this.gameNum = gameNum;
        }

        public long getPrizePool() {
            return prizePool;
        }

        public void setPrizePool(long prizePool) {
            this.prizePool = prizePool;
        }
    }

    /** A winning line: the indexes of its cells, separated by spaces. */
    public static class LuckyLine implements Serializable {
        /**
         * Kept as one String, so a caller must split it on spaces and parse each part. For
         * example, a value such as "0 6 12" names the results at positions 0, 6 and 12.
         */
        private String luckyElementsIndex;

        public String getLuckyElementsIndex() {
            return luckyElementsIndex;
        }

        public void setLuckyElementsIndex(String luckyElementsIndex) {
            this.luckyElementsIndex = luckyElementsIndex;
        }
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
