/*
 * Four plain fields with getters and setters and no logic of their own. A screen changes the ones
 * it needs and then calls setupHeadStype, as MapActivity does for its back button and title. The
 * text colour starts as white, and the text starts empty rather than null.
 */
package com.meltador.activity;

import android.graphics.Color;
import android.view.View;

/**
 * How BaseActivity.setupHeadStype draws one head slot. A new config leaves the slot hidden, with
 * no text and no background, until the screen sets it.
 */
public class HeadConfig {
    private int visable = View.GONE;
    private String text = "";
    private int textColor = Color.WHITE;
    private int backgroundRes = 0;

    public int getVisable() {
        return visable;
    }

    /** View.VISIBLE, View.INVISIBLE or View.GONE. */
    public void setVisable(int visable) {
        this.visable = visable;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** A colour value (not a resource id). */
    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /** A drawable resource id; 0 removes the slot's background. */
    public int getBackgroundRes() {
        return backgroundRes;
    }

    public void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }
}
