/*
 * Carries one outfit's display data: a nullable Integer id, a still image URL, an animation URL
 * and a front color string, each behind a plain getter and setter that checks nothing.
 */
package com.example.config.model;

import java.io.Serializable;

/**
 * An outfit (ride, avatar frame, couple nickname or avatar) and the images that draw it.
 */
public class OutfitAnimationModel implements Serializable {
    /**
     * A boxed Integer, so an unset id is null, and unboxing it into an int throws
     * NullPointerException.
     */
    private Integer id;
    private String imageUrl;
    private String animationUrl;
    private String frontColor;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAnimationUrl() {
        return animationUrl;
    }

    public void setAnimationUrl(String animationUrl) {
        this.animationUrl = animationUrl;
    }

    public String getFrontColor() {
        return frontColor;
    }

    public void setFrontColor(String frontColor) {
        this.frontColor = frontColor;
    }
}
