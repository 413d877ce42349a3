package server;

import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ExclusionStrategy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Stand-in for the app's backend data (the music-score server, not available here): the in-memory
 * store of the replacement server. It is loaded from /server/data/seed.json and lives as long as
 * the server. Fields are public so that tests can read and change it (an order is paid when its
 * status is "2"); lock on the store while doing so, as the request handlers do.
 */
public class Store {

    /** Marks a field kept by the server but never sent to the app. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    @interface Internal {
    }

    /** Output form: no HTML escaping, internal fields left out, nulls left out. */
    static final Gson OUT = new GsonBuilder().disableHtmlEscaping().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return f.getAnnotation(Internal.class) != null;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }).create();

    static final String DATA = "/server/data/";
    static final long DAY = 24L * 3600 * 1000;

    public static class User {
        public String id, token, nickname, avatar, sex, birthday, email, code, loginName, registerPhone;
        @Internal public String password;
        /** "source:thirdId" pairs bound to this user. */
        @Internal public List<String> thirdIds = new ArrayList<>();
        /** Collected music ids with their collect time, in collect order. */
        @Internal public Map<String, String> collected = new LinkedHashMap<>();
    }

    public static class MusicDetail {
        public String title, composer, lyricist, arranger, language, toneMark, instrument, genre, date, difficulty,
                copyright, publisher, productId, duration, fileType, pages, musicNotation, detailInfo;
    }

    public static class Music {
        public String id, name, audio, audioMd5, composer, intactInfo, createTime, editor, keyWord, language,
                collectTime, buyTime, lyricist, musicPdf, musicPdfMd5, musicXmlMd5, musicType, musicXml, favorite,
                buyStatus, recommendStatus, preview, insidePreview, accompanyPrompt, price, toneMark, type, often,
                collectType, toneMarkColor;
        public MusicDetail musicDetail;
        /** For an anthology (type "3"): the ids of the musics it holds. */
        @Internal public List<String> musicIds = new ArrayList<>();
    }

    public static class ArtNews {
        public String id, title, briefIntroduction, img, lookNum, publishTime, type, recommend;
        /** HTML body of the detail page. */
        @Internal public String content;
    }

    public static class Banner {
        public String id, img, linkAddr, title;
    }

    public static class HomeImage {
        public String img, detailButton, linkAddr, remark;
    }

    public static class Image {
        public String img;
    }

    public static class Tip {
        public String content;
    }

    public static class Keywords {
        public String keyword;

        Keywords(String keyword) {
            this.keyword = keyword;
        }
    }

    public static class Agreement {
        public String id, type, title, content;
    }

    public static class Version {
        public String version, versionCode, updateDesc, url;
    }

    public static class SetMeal {
        public String id, name, costPrice, salePrice, downloadNum, type;
    }

    /** A coin recharge, priced in fen. */
    public static class ChargeAmount {
        public String id, name, price;
    }

    public static class UserSetMeal {
        public String id, name, num;
    }

    public static class Reply {
        public String reply, replyAttachment, createTime;
    }

    public static class Requirement {
        public String id, content, createTime, nickName, phone, feedbackUserAvatar, replyContent, attachment,
                notReadNum, feedbackUserId;
        @Internal public List<Reply> replies = new ArrayList<>();
    }

    /** type "1" music, "2" set meal, "3" coin recharge; status "1" unpaid, "2" paid; channel "1".."5" once paid. */
    public static class Order {
        public String id, orderNum, orderAmount, remark, type, status, orderTime, expireTime, channel, userId, goodsId;
    }

    static class Upload {
        final String contentType;
        final byte[] data;

        Upload(String contentType, byte[] data) {
            this.contentType = contentType;
            this.data = data;
        }
    }

    public List<User> users = new ArrayList<>();
    public List<Music> musics = new ArrayList<>();
    public List<ArtNews> news = new ArrayList<>();
    public List<Banner> banners = new ArrayList<>();
    public HomeImage homeImage;
    public List<Image> launchImages = new ArrayList<>();
    public List<Tip> notices = new ArrayList<>();
    public List<Agreement> agreements = new ArrayList<>();
    public Version version;
    public List<SetMeal> setMeals = new ArrayList<>();
    public List<ChargeAmount> chargeAmounts = new ArrayList<>();
    public List<String> keywords = new ArrayList<>();
    public List<Requirement> requirements = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    /** Last SMS code sent to each mobile (no SMS is sent: the code is printed). */
    public transient Map<String, String> smsCodes = new HashMap<>();
    /** Mobiles whose code was checked by forgetPassword, allowed one setPassword. */
    transient Set<String> verified = new HashSet<>();
    transient Map<String, Upload> uploads = new HashMap<>();
    transient String baseUrl;
    transient long seq;
    transient Random random = new Random();

    /** Reads the seed with every "${base}" replaced by the server's base URL and sets the file MD5s. */
    static Store load(String baseUrl) throws IOException {
        String seed = new String(resource("seed.json"), StandardCharsets.UTF_8).replace("${base}", baseUrl);
        Store store = new Gson().fromJson(seed, Store.class);
        store.baseUrl = baseUrl;
        store.seq = System.currentTimeMillis() / 1000 * 1000;
        for (Music m : store.musics) {
            m.audioMd5 = store.md5Of(m.audio);
            m.musicPdfMd5 = store.md5Of(m.musicPdf);
            m.musicXmlMd5 = store.md5Of(m.musicXml);
        }
        return store;
    }

    static byte[] resource(String name) throws IOException {
        try (InputStream in = Store.class.getResourceAsStream(DATA + name)) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** A file it serves under /files/: an upload, else a seed file. Null when there is none. */
    Upload file(String name) throws IOException {
        if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.startsWith(".")) {
            return null;
        }
        Upload upload = uploads.get(name);
        if (upload != null) {
            return upload;
        }
        byte[] data = "seed.json".equals(name) ? null : resource(name);
        return data == null ? null : new Upload(contentType(name), data);
    }

    private String md5Of(String url) throws IOException {
        String prefix = baseUrl + "/files/";
        if (url == null || !url.startsWith(prefix)) {
            return null;
        }
        Upload file = file(url.substring(prefix.length()));
        return file == null ? null : md5(file.data);
    }

    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".xml") || n.endsWith(".musicxml")) return "application/xml";
        if (n.endsWith(".pdf")) return "application/pdf";
        if (n.endsWith(".mp3")) return "audio/mpeg";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".webp")) return "image/webp";
        return "application/octet-stream";
    }

    String nextId() {
        return String.valueOf(++seq);
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** Stores an uploaded file and returns its absolute URL. */
    String addUpload(String fileName, String contentType, byte[] data) {
        String ext = "";
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        if (dot >= 0 && fileName.substring(dot).matches("\\.[A-Za-z0-9]{1,8}")) {
            ext = fileName.substring(dot).toLowerCase();
        }
        String name = nextId() + ext;
        uploads.put(name, new Upload(contentType != null ? contentType : contentType(name), data));
        return baseUrl + "/files/" + name;
    }

    String newSmsCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        return code;
    }

    /** True and used up when code is the last one sent to mobile. */
    boolean useSmsCode(String mobile, String code) {
        if (code == null || code.isEmpty() || !code.equals(smsCodes.get(mobile))) {
            return false;
        }
        smsCodes.remove(mobile);
        return true;
    }

    User user(String id) {
        for (User u : users) {
            if (u.id.equals(id)) return u;
        }
        return null;
    }

    User userByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (User u : users) {
            if (token.equals(u.token)) return u;
        }
        return null;
    }

    User userByPhone(String mobile) {
        for (User u : users) {
            if (mobile != null && mobile.equals(u.registerPhone)) return u;
        }
        return null;
    }

    /** Issues a new token, which replaces the user's old one. */
    String newToken(User u) {
        u.token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        return u.token;
    }

    /** A new user registered with this phone. */
    User register(String mobile, String nickname, String avatar) {
        User u = new User();
        u.id = nextId();
        u.code = u.id;
        u.loginName = mobile;
        u.registerPhone = mobile;
        u.nickname = nickname != null && !nickname.isEmpty() ? nickname : "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
        u.avatar = avatar;
        u.sex = "0";
        users.add(u);
        return u;
    }

    Music music(String id) {
        for (Music m : musics) {
            if (m.id.equals(id)) return m;
        }
        return null;
    }

    /** The paid, unexpired order of this user that buys the music or an anthology holding it. */
    Order purchase(User u, Music m) {
        if (u == null) return null;
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            if (u.id.equals(o.userId) && "1".equals(o.type) && paid(o)) {
                Music goods = music(o.goodsId);
                if (goods != null && (goods == m || goods.musicIds.contains(m.id))) return o;
            }
        }
        return null;
    }

    /** Paid ("2") and not past its expiry time. */
    static boolean paid(Order o) {
        return "2".equals(o.status) && (o.expireTime == null || millis(o.expireTime) > System.currentTimeMillis());
    }

    static boolean free(Music m) {
        try {
            return Double.parseDouble(m.price) == 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** A copy of the music with this user's collected and bought state. */
    Music view(Music m, User u) {
        Music v = OUT.fromJson(OUT.toJsonTree(m), Music.class);
        String collectTime = u == null ? null : u.collected.get(m.id);
        Order order = purchase(u, m);
        v.favorite = collectTime != null ? "1" : "0";
        v.collectType = v.favorite;
        v.collectTime = collectTime;
        v.buyStatus = order != null || free(m) ? "1" : "0";
        v.buyTime = order == null ? null : order.orderTime;
        return v;
    }

    List<Music> views(List<Music> list, User u) {
        List<Music> out = new ArrayList<>();
        for (Music m : list) {
            out.add(view(m, u));
        }
        return out;
    }

    /** The set meals bought by paid orders, with the downloads they hold. */
    List<UserSetMeal> userSetMeals(User u, String type) {
        List<UserSetMeal> out = new ArrayList<>();
        for (Order o : orders) {
            if (u == null || !u.id.equals(o.userId) || !"2".equals(o.type) || !paid(o)) continue;
            for (SetMeal s : setMeals) {
                if (s.id.equals(o.goodsId) && (type == null || type.isEmpty() || type.equals(s.type))) {
                    UserSetMeal us = new UserSetMeal();
                    us.id = o.id;
                    us.name = s.name;
                    us.num = s.downloadNum;
                    out.add(us);
                }
            }
        }
        return out;
    }
}
