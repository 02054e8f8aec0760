/*
 * Plain serializable holder for a tag's id, two type strings and two names. It has no logic beyond
 * its getters and setters.
 */
package com.example.config.model;

import java.io.Serializable;

/**
 * A tag (hobby, area or video tag): its id, type and the name to show.
 */
public class TagList implements Serializable {
    /**
     * Boxed, so an absent id reads as null rather than 0.
     */
    private Integer tagId;
    private String type;
    private String tagType;
    private String name;
    private String showName;

    public TagList() {
    }

    /**
     * Sets only the id and type, leaving tagType, name and showName null until their setters run.
     * The no-argument constructor leaves every field null.
     */
    public TagList(Integer tagId, String type) {
        this.tagId = tagId;
        this.type = type;
    }

    public Integer getTagId() {
        return tagId;
    }

    public void setTagId(Integer tagId) {
        this.tagId = tagId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTagType() {
        return tagType;
    }

    public void setTagType(String tagType) {
        this.tagType = tagType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }
}
