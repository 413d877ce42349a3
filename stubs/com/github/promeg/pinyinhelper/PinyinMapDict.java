package com.github.promeg.pinyinhelper;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for TinyPinyin (com.github.promeg.pinyinhelper.PinyinMapDict): a dictionary backed by the
 * map that the subclass returns from mapping().
 */
public abstract class PinyinMapDict implements PinyinDict {

    public abstract Map<String, String[]> mapping();

    @Override
    public Set<String> words() {
        Map<String, String[]> mapping = mapping();
        return mapping == null ? Collections.<String>emptySet() : mapping.keySet();
    }

    @Override
    public String[] toPinyin(String word) {
        Map<String, String[]> mapping = mapping();
        return mapping == null ? null : mapping.get(word);
    }
}
