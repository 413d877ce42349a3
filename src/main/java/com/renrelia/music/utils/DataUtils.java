/*
 * Conversion helpers that reshape server, MIDI and UI data into the forms the app needs. They
 * flatten JSON into string maps and pull URLs, paths or ids out of lists. They match MIDI
 * instruments by program number against two static lookup tables, build Payment and News objects,
 * and convert money amounts. The two instrument tables are shared state: findMelody and
 * findAccompany hand out the table's own wrapper objects. Every method is static, and apart from
 * that shared table state, each reads only its arguments.
 */
package com.renrelia.music.utils;

import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.library.common.utils.CollectionUtils;
import com.library.common.utils.FileUtils;
import com.library.common.utils.NumberUtils;
import com.library.common.utils.ObjectUtils;
import com.renrelia.music.application.GlobalConfig;
import com.renrelia.music.model.local.Enums;
import com.renrelia.music.model.local.InstrumentWrapper;
import com.renrelia.music.model.local.ItemPhoto;
import com.renrelia.music.model.local.Payment;
import com.renrelia.music.model.response.business.Music;
import com.renrelia.music.model.response.business.SetMeal;
import com.renrelia.music.model.response.common.ArtNews;
import com.renrelia.music.model.response.common.Banner;
import com.renrelia.music.model.response.common.HomeImage;
import com.renrelia.music.model.response.common.News;
import com.renrelia.music.model.response.pay.ChargeAmount;
import com.renrelia.music.model.response.third.QQUserResult;
import com.renrelia.music.model.response.third.ThirdUserCommon;
import com.renrelia.music.model.response.third.WechatUserResult;
import com.renrelia.music.model.response.user.User;
import com.renrelia.music.model.response.user.UserSetMeal;
import com.renrelia.music.network.gson.IGson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.kshoji.javax.sound.midi.Instrument;

import org.json.JSONArray;

public class DataUtils {

    /**
     * Turns the array back into JSON text with String.valueOf, then has Gson parse that text as a
     * list of string-to-string maps, so each array element must be a JSON object.
     */
    public static final List<Map<String, String>> toListMap(final JSONArray jsonArray) {
        return (List<Map<String, String>>) IGson.getInstance().toModel(String.valueOf(jsonArray), new TypeToken<List<Map<String, String>>>() {
        }.getType());
    }

    /**
     * Merges the maps in list order, so a later map overwrites a key from an earlier one:
     * [{a:1},{a:2,b:3}] gives {a:2,b:3}. A null or empty list gives an empty map.
     */
    public static final Map<String, String> toSimpleMap(final List<Map<String, String>> list) {
        Map<String, String> map = new HashMap<>();
        if (CollectionUtils.isNotEmpty(list)) {
            for (Map<String, String> stringStringMap : list) {
                map.putAll(stringStringMap);
            }
        }
        return map;
    }

    /**
     * Flattens one level of nesting. A value that IGson.isJson2 accepts is parsed into a map, and
     * its entries replace the outer key, which is dropped. Other values are copied as they are.
     * For example {x:"{\"a\":\"1\"}", b:"2"} gives {a:1, b:2}. When keys collide, the HashMap
     * iteration order decides which value wins.
     */
    public static final Map<String, String> toSimpleMap(final Map<String, String> list) {
        Map<String, String> result = new HashMap<>();
        if (list!=null) {
            for (Map.Entry<String,String> entry:list.entrySet()){
                String key = entry.getKey();
                String value = entry.getValue();
                boolean json2 = IGson.getInstance().isJson2(value);
                if (json2) {
                    Map<String, String> model = (Map<String, String>) IGson.getInstance().toModel(value, new TypeToken<Map<String, String>>() {
                    }.getType());
                    result.putAll(model);
                }else {
                    result.put(key,value);
                }

            }
        }
        return result;
    }

    /**
     * Collects the non-null URLs as Objects, in list order. The result can be shorter than the
     * input, and a null list throws NullPointerException from the for-each.
     */
    public static List<Object> getObjUrls(List<ItemPhoto> resultsBeans) {
        List<Object> urls = new ArrayList<>();
        for (ItemPhoto resultsBean : resultsBeans) {
            if(resultsBean.getUrl()!=null){
                urls.add(resultsBean.getUrl());
            }
        }
        return urls;
    }

    public static List<Object> getObjPaths(List<ItemPhoto> resultsBeans) {
        List<Object> paths = new ArrayList<>();
        for (ItemPhoto resultsBean : resultsBeans) {
            if(resultsBean.getPath()!=null){
                paths.add(resultsBean.getPath());
            }
        }
        return paths;
    }

    public static List<String> getPaths(List<ItemPhoto> resultsBeans) {
        List<String> paths = new ArrayList<>();
        for (ItemPhoto resultsBean : resultsBeans) {
            if(resultsBean.getPath()!=null){
                paths.add(resultsBean.getPath());
            }
        }
        return paths;
    }

    /**
     * Unlike getPaths, this keeps one entry per photo and puts "" where the path is null, so the
     * result's indexes line up with the input's.
     */
    public static List<String> getPathsWithHolder(List<ItemPhoto> resultsBeans) {
        List<String> paths = new ArrayList<>();
        for (ItemPhoto resultsBean : resultsBeans) {
            paths.add(resultsBean.getPath()==null? "" :resultsBean.getPath());
        }
        return paths;
    }

    public static List<String> getUrls(List<ItemPhoto> resultsBeans) {
        List<String> urls = new ArrayList<>();
        for (ItemPhoto resultsBean : resultsBeans) {
            if(resultsBean.getUrl()!=null){
                urls.add(resultsBean.getUrl());
            }
        }
        return urls;
    }

    /**
     * Wraps each string as the URL of a new ItemPhoto built with 0. The order and any duplicates
     * are kept.
     */
    public static List<ItemPhoto> toItemPhotos(List<String> photos) {
        List<ItemPhoto> itemPhotos = new ArrayList<>();
        for (String url : photos) {
            ItemPhoto itemPhoto = new ItemPhoto(0);
            itemPhoto.setUrl(url);
            itemPhotos.add(itemPhoto);
        }
        return itemPhotos;
    }

    /**
     * Null ids are added as they are, so the result always has the same size and order as members.
     */
    public static List<String> getUserIds(List<User> members) {
        List<String> ids = new ArrayList<>();
        for (User user : members) {
            ids.add(user.getId());
        }
        return ids;
    }

    public static List<String> getUserAvatars(List<User> members) {
        List<String> avatars = new ArrayList<>();
        for (User user : members) {
            avatars.add(user.getAvatar());
        }
        return avatars;
    }

    /**
     * Builds the result in input order, checking each instrument against the ones already kept. An
     * instrument is left out only when a kept one has a different name and the same program
     * number. For example, with (A,5), (B,5), (A,5), the second is dropped and the third is kept.
     */
    public static List<Instrument> duplicateRemoval(List<Instrument> instruments) {
        List<Instrument> rL = new ArrayList<>();
        boolean noAdd;
        for (int i = 0, size = instruments.size(); i < size; i++) {
            Instrument item = instruments.get(i);
            noAdd = false;
            for (int j = 0, size1 = rL.size(); j < size1; j++) {
                Instrument r = rL.get(j);
                if (!ObjectUtils.equals(item.getName(), r.getName())) {
                    if (item.getPatch().getProgram() == r.getPatch().getProgram()) {
                        noAdd = true;
                        break;
                    }
                }
            }
            if (!noAdd) {
                rL.add(item);
            }
        }
        return rL;
    }


    /**
     * Wraps every instrument in input order, each under its own program number and name. No table
     * lookup is made and nothing is filtered out.
     */
    public static List<InstrumentWrapper> findAll(List<Instrument> instruments) {
        List<InstrumentWrapper> rL = new ArrayList<>();
        for (int i = 0, size = instruments.size(); i < size; i++) {
            Instrument item = instruments.get(i);
            int program = item.getPatch().getProgram();
            InstrumentWrapper wrapper = new InstrumentWrapper(program, item.getName());
            wrapper.setInstrument(item);
            rL.add(wrapper);
        }
        return rL;
    }

    /**
     * Keeps only instruments whose program number is a key of NAMES_ACCOMPANY. A null list throws,
     * whereas findMelody returns an empty list for null.
     */
    public static List<InstrumentWrapper> findAccompany(List<Instrument> instruments) {
        List<InstrumentWrapper> rL = new ArrayList<>();
        for (Instrument i : instruments) {
            InstrumentWrapper instrumentWrapper = NAMES_ACCOMPANY.get(i.getPatch().getProgram());
            if (instrumentWrapper != null) {
                // The wrapper is the table's own instance, so this overwrites the table entry. If
                // two instruments share a program, the list holds the same object twice, bound to
                // the later instrument.
                instrumentWrapper.setInstrument(i);
                rL.add(instrumentWrapper);
            }
        }

        return rL;
    }

    /**
     * Keyed by MIDI program number, as returned by Patch.getProgram. Each value carries a display
     * index (0 to 19, in the order put here) and a display name.
     */
    public static final Map<Integer, InstrumentWrapper> NAMES_MELODY = new HashMap<>();

    static {
        NAMES_MELODY.put(52, new InstrumentWrapper(0, "人声"));
        NAMES_MELODY.put(0, new InstrumentWrapper(1, "钢琴"));
        NAMES_MELODY.put(21, new InstrumentWrapper(2, "手风琴"));
        NAMES_MELODY.put(22, new InstrumentWrapper(3, "口琴"));
        NAMES_MELODY.put(40, new InstrumentWrapper(4, "小提琴"));
        NAMES_MELODY.put(41, new InstrumentWrapper(5, "中提琴"));
        NAMES_MELODY.put(42, new InstrumentWrapper(6, "大提琴"));
        NAMES_MELODY.put(46, new InstrumentWrapper(7, "竖琴"));

        NAMES_MELODY.put(73, new InstrumentWrapper(8, "长笛"));
        NAMES_MELODY.put(71, new InstrumentWrapper(9, "单簧管"));
        NAMES_MELODY.put(68, new InstrumentWrapper(10, "双簧管"));
        NAMES_MELODY.put(70, new InstrumentWrapper(11, "巴松"));

        NAMES_MELODY.put(60, new InstrumentWrapper(12, "圆号"));
        NAMES_MELODY.put(56, new InstrumentWrapper(13, "小号"));
        NAMES_MELODY.put(57, new InstrumentWrapper(14, "长号"));
        NAMES_MELODY.put(58, new InstrumentWrapper(15, "大号"));

        NAMES_MELODY.put(65, new InstrumentWrapper(16, "萨克斯"));

        NAMES_MELODY.put(34, new InstrumentWrapper(17, "贝斯"));

        NAMES_MELODY.put(24, new InstrumentWrapper(18, "古典吉他"));
        NAMES_MELODY.put(25, new InstrumentWrapper(19, "尤克里里"));
    }

    /**
     * A smaller table with the same layout, used by findAccompany. Its display indexes run from 0
     * to 3.
     */
    public static final Map<Integer, InstrumentWrapper> NAMES_ACCOMPANY = new HashMap<>();

    static {
        NAMES_ACCOMPANY.put(0, new InstrumentWrapper(0, "钢琴"));
        NAMES_ACCOMPANY.put(21, new InstrumentWrapper(1, "手风琴"));
        NAMES_ACCOMPANY.put(19, new InstrumentWrapper(2, "管风琴"));
        NAMES_ACCOMPANY.put(46, new InstrumentWrapper(3, "竖琴"));
    }

    /**
     * Finds the first wrapper whose bound instrument has the same program number, not the same
     * object. It returns -1 when instrument is null or nothing matches, and skips null entries.
     */
    public static int indexOf(List<InstrumentWrapper> data, Instrument instrument) {
        if (instrument != null) {
            for (int i = 0; i < data.size(); i++) {
                InstrumentWrapper instrumentWrapper = data.get(i);
                if (instrumentWrapper != null) {
                    Instrument instrument1 = instrumentWrapper.getInstrument();
                    if (instrument.getPatch().getProgram() == instrument1.getPatch().getProgram()) {
                        return i;
                    }
                }

            }
        }

        return -1;
    }

    /**
     * Works like findAccompany but on NAMES_MELODY, with the same sharing of table wrappers across
     * calls. A null list gives an empty result.
     */
    public static List<InstrumentWrapper> findMelody(List<Instrument> instruments) {
        List<InstrumentWrapper> rL = new ArrayList<>();
        if (instruments != null) {
            for (Instrument i : instruments) {
                InstrumentWrapper instrumentWrapper = NAMES_MELODY.get(i.getPatch().getProgram());
                if (instrumentWrapper != null) {
                    instrumentWrapper.setInstrument(i);
                    rL.add(instrumentWrapper);
                }
            }
        }
        return rL;
    }

    /**
     * Subtracts one from each entry, so {1,3} becomes {0,2}. The boxed Integer array has the same
     * length as the input.
     */
    public static Integer[] toStaffTrack(int[] staffs) {
        Integer[] trackIds = new Integer[staffs.length];
        for (int i = 0; i < staffs.length; i++) {
            trackIds[i] = staffs[i] - 1;
        }
        return trackIds;
    }

    /**
     * Maps each element through Enums.sex, keeping the order and the size.
     */
    public static final List<String> toSexes(List<String> sex) {
        List<String> result = new ArrayList<>();
        for (String s : sex) {
            result.add(Enums.sex(s));
        }
        return result;
    }

    /**
     * Deletes dir/svg_001.svg, dir/svg_002.svg and so on, stopping at the first number with no
     * file. If _001, _002 and _004 exist, the first two are deleted and _004 is left because _003
     * is missing.
     */
    public static final void deleteSVGs(final String dir, final String svg) {
        for (int i = 1; i < Integer.MAX_VALUE; i++) {
            // %03d pads to three digits, so 7 becomes _007 and 1000 becomes _1000.
            String suffix = String.format("_%03d", i);
            String path = dir + File.separator + svg + suffix + ".svg";
            if (!FileUtils.exist(path)) {
                break;
            }
            FileUtils.deleteFiles(path);
        }
    }

    /**
     * 商品信息转换为支付实体
     */
    public static final Payment musicToPay(Music music) {
        Payment payment = new Payment();
        payment.setId(music.getId());
        payment.setName(music.getName());
        payment.setPrice(music.getPrice());
        // The type code tells the three payment sources apart: "1" here, "2" for a set meal, "3"
        // for a charge amount.
        payment.setType("1");
        return payment;
    }

    /**
     * 套餐信息转换为支付实体
     */
    public static final Payment setMealToPay(SetMeal setMeal) {
        Payment payment = new Payment();
        payment.setId(setMeal.getId());
        payment.setName(setMeal.getName());
        // The set meal's sale price is used, not any other price field.
        payment.setPrice(setMeal.getSalePrice());
        payment.setType("2");
        return payment;
    }

    /**
     * 充值信息转换为支付实体
     */
    public static final Payment chargeAmountToPay(ChargeAmount chargeAmount) {
        Payment payment = new Payment();
        payment.setId(chargeAmount.getId());
        payment.setName(chargeAmount.getName());
        payment.setPrice(chargeAmount.getPrice());
        payment.setType("3");
        return payment;
    }

    /**
     * Copies every key and its value as returned by Bundle.get. A null bundle gives an empty map.
     */
    public static final Map<String, Object> bundleExtras(Bundle bundle) {
        Map<String, Object> map = new HashMap<>();
        if (bundle != null) {
            Iterator<String> iterator = bundle.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = bundle.get(key);
                map.put(key, bundle.get(key));
            }
        }
        return map;
    }

    public static final ThirdUserCommon toThirdUserCommon(WechatUserResult userResult) {
        // The WeChat union id fills the second argument, which the QQ version leaves null.
        return ThirdUserCommon.newInstance("wechat", userResult.getUnionid(),
                userResult.getHeadimgurl(), userResult.getNickname());
    }

    public static final ThirdUserCommon toThirdUserCommon(QQUserResult userResult) {
        return ThirdUserCommon.newInstance("qq", null,
                userResult.getFigureurl_qq(), userResult.getNickname());
    }

    /**
     * 判断用户是否有余额的套餐
     */
    public static final boolean hasUserSetMeal(List<UserSetMeal> userSetMealList) {
        // Returns true as soon as one entry's num parses to more than zero. It gives the same
        // answer as checking selectSetMeal(list) against null.
        if (CollectionUtils.isNotEmpty(userSetMealList)) {
            for (UserSetMeal userSetMeal : userSetMealList) {
                int num = NumberUtils.parseInt(userSetMeal.getNum());
                if (num > 0) {
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * 从套餐集合中筛选一个有可用余额的套餐
     */
    public static final UserSetMeal selectSetMeal(List<UserSetMeal> userSetMealList) {
        // Returns the first entry in list order whose num parses to more than zero, or null when
        // there is none or the list is empty.
        if (CollectionUtils.isNotEmpty(userSetMealList)) {
            for (UserSetMeal userSetMeal : userSetMealList) {
                int num = NumberUtils.parseInt(userSetMeal.getNum());
                if (num > 0) {
                    return userSetMeal;
                }
            }
        }
        return null;
    }


    /**
     * 分转换为元（国际通用单位）
     */
    public static final String fractionalToInternationalUnits(String fractionalNum) {
        // The amount passes through ifNUll2Zero, is divided by "100" with 2 as the scale argument,
        // and is then formatted by parseCashierStr, so 1234 fen becomes 12.34 yuan.
        String ifNUll2Zero = NumberUtils.ifNUll2Zero(fractionalNum);
        String div = NumberUtils.div(ifNUll2Zero, "100", 2);
        String s = NumberUtils.parseCashierStr(div);
        return s;
    }

    /**
     * 元（国际通用单位）按比例转换为币
     */
    public static final String internationalUnitsToCoin(String internationalUnitsNum, float coinRate) {
        // The float rate is turned into text first, so a rate of 10 is passed as "10.0".
        String s = NumberUtils.mul(internationalUnitsNum, String.valueOf(coinRate));
        return s;
    }

    public static final News toNews(ArtNews artNews) {
        News news = new News();
        String host = GlobalConfig.getServerUrl();
        // Builds the detail page address from the configured server URL, a fixed path and the
        // article id as the id query parameter. The article's look count becomes the read count.
        news.setUrl(host + "/musicManage/mobile/interface/page/getArtInfoDetail" + "?id=" + artNews.getId());
        news.setTitle(artNews.getTitle());
        news.setReadNum(artNews.getLookNum());
        news.setPublishTime(artNews.getPublishTime());
        return news;
    }

    public static final News toNews(Banner info) {
        News news = new News();
        // A banner keeps its own link address and title. Read count and publish time stay unset.
        news.setUrl(info.getLinkAddr());
        news.setTitle(info.getTitle());
        return news;
    }
    public static final News toNews(HomeImage info) {
        News news = new News();
        news.setUrl(info.getLinkAddr());
        // A home image has no title, so its remark is used as the title.
        news.setTitle(info.getRemark());
        return news;
    }
}
