/*
 * Describes the display data for one tab: its name and tag, a text size, and resource ids for the
 * normal and selected versions of its text color and icon.
 */
package com.renrelia.music.model.local;

import java.io.Serializable;

public class Tab implements Serializable {

    private String name;
    private String tag;
    /**
     * The int fields default to 0 until set, and 0 is not a valid Android resource id, so each one
     * needs a value before it is used.
     */
    private int textSize;
    /**
     * The Nor and Sel fields form pairs, in the same way as the _nor and _sel drawables used in
     * Enums.
     */
    private int textColorResNor;
    private int textColorResSel;
    private int drawableResNor;
    private int drawableResSel;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getTextColorResNor() {
        return textColorResNor;
    }

    public void setTextColorResNor(int textColorResNor) {
        this.textColorResNor = textColorResNor;
    }

    public int getTextColorResSel() {
        return textColorResSel;
    }

    public void setTextColorResSel(int textColorResSel) {
        this.textColorResSel = textColorResSel;
    }

    public int getDrawableResNor() {
        return drawableResNor;
    }

    public void setDrawableResNor(int drawableResNor) {
        this.drawableResNor = drawableResNor;
    }

    public int getDrawableResSel() {
        return drawableResSel;
    }

    public void setDrawableResSel(int drawableResSel) {
        this.drawableResSel = drawableResSel;
    }

}
