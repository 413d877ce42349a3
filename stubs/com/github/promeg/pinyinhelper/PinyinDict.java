package com.github.promeg.pinyinhelper;

import java.util.Set;

/**
 * Stand-in for TinyPinyin (com.github.promeg.pinyinhelper): a user dictionary of words and their
 * readings, which take precedence over the readings of single characters.
 */
public interface PinyinDict {

    Set<String> words();

    String[] toPinyin(String word);
}
