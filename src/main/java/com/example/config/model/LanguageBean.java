package com.example.config.model;

import java.io.Serializable;

/**
 * A language in the language list and whether it is the chosen one.
 */
public class LanguageBean implements Serializable {
    private String text;
    private boolean selected;

    public LanguageBean(String text, boolean selected) {
        this.text = text;
        this.selected = selected;
    }

    public String getText() {
        return text;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
