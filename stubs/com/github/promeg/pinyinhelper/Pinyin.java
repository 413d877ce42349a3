package com.github.promeg.pinyinhelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for TinyPinyin (com.github.promeg.pinyinhelper.Pinyin): holds the user dictionaries given
 * to init. No conversion is offered, since the app calls none; one would hand on to pinyin4j
 * (com.belerweb:pinyin4j) with these dictionaries taking precedence.
 */
public final class Pinyin {

    private static List<PinyinDict> sDicts = Collections.emptyList();

    private Pinyin() {
    }

    public static Config newConfig() {
        return new Config();
    }

    /**
     * Replaces the dictionaries in use with those of the config; null clears them.
     */
    public static void init(Config config) {
        sDicts = config == null ? Collections.<PinyinDict>emptyList() : Collections.unmodifiableList(new ArrayList<>(config.mDicts));
    }

    public static final class Config {

        private final List<PinyinDict> mDicts = new ArrayList<>();

        private Config() {
        }

        public Config with(PinyinDict dict) {
            if (dict != null) {
                mDicts.add(dict);
            }
            return this;
        }
    }
}
