/*
 * Each field has a plain getter and setter, and the explicit serialVersionUID keeps the stream
 * class id fixed.
 */
package com.renrelia.music.model.local;

import java.io.Serializable;

/**
 * One sound font file in the player's list. Lists sort by index.
 */
public class SoundFontConfig implements Serializable, Comparable<SoundFontConfig> {
    private static final long serialVersionUID = 1L;

    private int index;                   // 排序位置
    private String name;                 // 文件名
    private String path;                 // 文件路径
    private boolean enable;              // 是否加载

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    @Override
    public int compareTo(SoundFontConfig o) {
        // Compares index only, so two configs with equal index order as equal even though their
        // names or paths differ; Integer.compare cannot overflow, so an index of Integer.MIN_VALUE
        // against 1 still sorts first.
        return Integer.compare(index, o.index);
    }
}
