package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the backend's business service (part of the replacement server): the music
 * catalogue and search, anthologies, collections, keywords, news with read counts, requirements
 * with their replies, and the set meals on sale.
 */
final class BusinessApi {

    private BusinessApi() {
    }

    static void register(ReplacementServer s) {
        s.route("/music/searchMusic", BusinessApi::search);
        s.route("/music/getNewMusicList", c -> c.page(c.store.views(newest(c.store.musics), c.user)));
        s.route("/music/getMusicByCollectionId", BusinessApi::anthology);
        s.route("/music/getKeyword", BusinessApi::keywords);
        s.route("/music/collectMusic", BusinessApi::collect);
        s.route("/music/collectedMusicList", BusinessApi::collected);
        s.route("/music/artInfoList", BusinessApi::news);
        s.route("/music/artInfoLookAdd", BusinessApi::newsRead);
        s.route("/music/commitFeedback", BusinessApi::requirement);
        s.route("/music/selectFeedbackList", BusinessApi::requirements);
        s.route("/music/selectFeedbackAllList", BusinessApi::requirementsAll);
        s.route("/music/selectFeedbackReplyList", c -> findRequirement(c, "feedbackId").replies);
        s.route("/music/readFeedbackReply", BusinessApi::requirementRead);
        s.route("/music/replyFeedback", BusinessApi::requirementReply);
        s.route("/music/selectFeedbackReplyCount", BusinessApi::unreadCount);
        s.route("/music/getPackageList", BusinessApi::setMeals);
    }

    /** True when keywords are empty or found in the name, composer, lyricist or keywords. */
    static boolean matches(Store.Music m, String keywords) {
        if (keywords == null || keywords.trim().isEmpty()) return true;
        String k = keywords.trim().toLowerCase();
        for (String field : new String[]{m.name, m.composer, m.lyricist, m.keyWord}) {
            if (field != null && field.toLowerCase().contains(k)) return true;
        }
        return false;
    }

    static List<Store.Music> newest(List<Store.Music> musics) {
        List<Store.Music> list = new ArrayList<>(musics);
        list.sort((a, b) -> String.valueOf(b.createTime).compareTo(String.valueOf(a.createTime)));
        return list;
    }

    /** Musics of one type matching the keywords, with the per-type counts the tabs show. */
    private static Object search(ReplacementServer.Call c) {
        String type = c.str("type"), keywords = c.str("keywords");
        int[] counts = new int[4];
        List<Store.Music> hits = new ArrayList<>();
        for (Store.Music m : newest(c.store.musics)) {
            if (!matches(m, keywords)) continue;
            int t = "1".equals(m.type) ? 1 : "2".equals(m.type) ? 2 : "3".equals(m.type) ? 3 : 0;
            counts[t]++;
            if (type == null || type.isEmpty() || type.equals(m.type)) hits.add(m);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("all", String.valueOf(counts[1] + counts[2] + counts[3]));
        result.put("musicNum", String.valueOf(counts[1]));
        result.put("collectCount", String.valueOf(counts[3]));
        result.put("accountNum", String.valueOf(counts[2]));
        result.put("mmusicIPage", c.page(c.store.views(hits, c.user)));
        return result;
    }

    private static Object anthology(ReplacementServer.Call c) {
        Store.Music a = c.store.music(c.need("collectionId", "缺少曲集ID"));
        if (a == null || !"3".equals(a.type)) throw new ReplacementServer.Fail("曲集不存在");
        List<Store.Music> list = new ArrayList<>();
        for (String id : a.musicIds) {
            Store.Music m = c.store.music(id);
            if (m != null) list.add(c.store.view(m, c.user));
        }
        return list;
    }

    /** Up to ten suggestions from the keyword list and the music names. */
    private static Object keywords(ReplacementServer.Call c) {
        String word = c.str("word") == null ? "" : c.str("word").trim().toLowerCase();
        Set<String> words = new LinkedHashSet<>(c.store.keywords);
        for (Store.Music m : c.store.musics) {
            words.add(m.name);
        }
        List<Store.Keywords> list = new ArrayList<>();
        for (String w : words) {
            if (list.size() < 10 && w.toLowerCase().contains(word)) list.add(new Store.Keywords(w));
        }
        return list;
    }

    private static Object collect(ReplacementServer.Call c) {
        Store.User u = c.needUser();
        Store.Music m = c.store.music(c.need("musicId", "缺少乐曲ID"));
        if (m == null) throw new ReplacementServer.Fail("乐曲不存在");
        if ("1".equals(c.str("type"))) {
            if (!u.collected.containsKey(m.id)) u.collected.put(m.id, Store.time(System.currentTimeMillis()));
            return new ReplacementServer.Done("收藏成功", null);
        }
        if ("2".equals(c.str("type"))) {
            u.collected.remove(m.id);
            return new ReplacementServer.Done("已取消收藏", null);
        }
        throw new ReplacementServer.Fail("操作类型错误");
    }

    /** The user's collected musics, last collected first. */
    private static Object collected(ReplacementServer.Call c) {
        Store.User u = c.needUser();
        List<Store.Music> list = new ArrayList<>();
        for (String id : u.collected.keySet()) {
            Store.Music m = c.store.music(id);
            if (m != null && matches(m, c.str("keyword"))) list.add(0, c.store.view(m, u));
        }
        return c.page(list);
    }

    private static Object news(ReplacementServer.Call c) {
        String recommend = c.str("recommend");
        List<Store.ArtNews> list = new ArrayList<>();
        for (Store.ArtNews n : c.store.news) {
            if (recommend == null || recommend.isEmpty() || recommend.equals(n.recommend)) list.add(n);
        }
        list.sort((a, b) -> String.valueOf(b.publishTime).compareTo(String.valueOf(a.publishTime)));
        return c.page(list);
    }

    private static Object newsRead(ReplacementServer.Call c) {
        String id = c.need("artInfoId", "缺少资讯ID");
        for (Store.ArtNews n : c.store.news) {
            if (n.id.equals(id)) {
                n.lookNum = String.valueOf(parse(n.lookNum) + 1);
                return null;
            }
        }
        throw new ReplacementServer.Fail("资讯不存在");
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static Object requirement(ReplacementServer.Call c) {
        Store.User u = c.needUser();
        Store.Requirement r = new Store.Requirement();
        r.content = c.need("content", "请填写需求内容");
        r.id = c.store.nextId();
        r.createTime = Store.time(System.currentTimeMillis());
        r.nickName = c.str("nickName") != null ? c.str("nickName") : u.nickname;
        r.phone = c.str("phone") != null ? c.str("phone") : u.registerPhone;
        r.feedbackUserAvatar = u.avatar;
        r.attachment = c.str("attachment");
        r.notReadNum = "0";
        r.feedbackUserId = u.id;
        c.store.requirements.add(r);
        return new ReplacementServer.Done("提交成功", null);
    }

    private static Store.Requirement findRequirement(ReplacementServer.Call c, String key) {
        String id = c.need(key, "缺少需求ID");
        for (Store.Requirement r : c.store.requirements) {
            if (r.id.equals(id)) return r;
        }
        throw new ReplacementServer.Fail("需求不存在");
    }

    /** The user's requirements, newest first. */
    private static Object requirements(ReplacementServer.Call c) {
        Store.User u = c.needUser();
        List<Store.Requirement> list = new ArrayList<>();
        for (Store.Requirement r : c.store.requirements) {
            if (u.id.equals(r.feedbackUserId)) list.add(0, r);
        }
        return list;
    }

    /** Everyone's requirements: orderType "1" oldest first, else newest first. */
    private static Object requirementsAll(ReplacementServer.Call c) {
        List<Store.Requirement> list = new ArrayList<>(c.store.requirements);
        if (!"1".equals(c.str("orderType"))) Collections.reverse(list);
        return c.page(list);
    }

    private static Object requirementRead(ReplacementServer.Call c) {
        Store.User u = c.needUser();
        Store.Requirement r = findRequirement(c, "feedbackId");
        if (!u.id.equals(r.feedbackUserId)) throw new ReplacementServer.Fail("只能查看自己的需求");
        r.notReadNum = "0";
        return r.notReadNum;
    }

    /** A platform reply: it becomes the latest reply and counts as unread. */
    private static Object requirementReply(ReplacementServer.Call c) {
        Store.Requirement r = findRequirement(c, "feedbackId");
        Store.Reply reply = new Store.Reply();
        reply.reply = c.need("replyContent", "请填写回复内容");
        reply.replyAttachment = c.str("replyAttachment");
        reply.createTime = Store.time(System.currentTimeMillis());
        r.replies.add(reply);
        r.replyContent = reply.reply;
        r.notReadNum = String.valueOf(parse(r.notReadNum) + 1);
        return new ReplacementServer.Done("回复成功", null);
    }

    private static Object unreadCount(ReplacementServer.Call c) {
        Store.User u = c.needUser();
        int count = 0;
        for (Store.Requirement r : c.store.requirements) {
            if (u.id.equals(r.feedbackUserId)) count += parse(r.notReadNum);
        }
        return String.valueOf(count);
    }

    private static Object setMeals(ReplacementServer.Call c) {
        String type = c.str("type");
        List<Store.SetMeal> list = new ArrayList<>();
        for (Store.SetMeal s : c.store.setMeals) {
            if (type == null || type.isEmpty() || type.equals(s.type)) list.add(s);
        }
        return list;
    }
}
