/*
 * Custom Pinyin dictionary that gives four city names fixed upper-case syllable readings;
 * ApplicationImpl registers it through Pinyin.init.
 */
package com.renrelia.music.application;

import com.github.promeg.pinyinhelper.PinyinMapDict;

import java.util.HashMap;
import java.util.Map;

public class DictionaryImpl extends PinyinMapDict {
    Map<String, String[]> map = new HashMap<String, String[]>();

    /**
     * Each call puts the same four keys into the same map, so repeated calls overwrite entries
     * rather than grow the map.
     */
    @Override
    public Map<String, String[]> mapping() {
        map.put("重庆", new String[]{"CHONG", "QING"});
        map.put("长沙", new String[]{"CHANG", "SHA"});
        map.put("长春", new String[]{"CHANG", "CHUN"});
        map.put("长治", new String[]{"CHANG", "ZHI"});
        return map;
    }
}
