package server;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the backend's common and file services (part of the replacement server):
 * agreements, banners, home and launch images, notices, the version check, uploads, and the H5
 * pages the app opens in a web view.
 */
final class CommonApi {

    private CommonApi() {
    }

    static void register(ReplacementServer s) {
        s.route("/music/agreement", c -> agreement(c.store, "type", c.need("type", "缺少协议类型")));
        s.route("/music/bannerList", c -> c.store.banners);
        s.route("/music/getMainImage", c -> c.store.homeImage);
        s.route("/music/getLaunchList", c -> c.store.launchImages);
        s.route("/music/getNotice", c -> c.store.notices);
        s.route("/user/checkUpdateApp", c -> c.store.version);
        s.route("/user/uploadMulti", CommonApi::upload);
    }

    private static Store.Agreement agreement(Store store, String key, String value) {
        for (Store.Agreement a : store.agreements) {
            if (value.equals("id".equals(key) ? a.id : a.type)) return a;
        }
        throw new ReplacementServer.Fail("协议不存在");
    }

    /** Stores every "files" part and answers their URLs in order. */
    private static Object upload(ReplacementServer.Call c) {
        List<String> urls = new ArrayList<>();
        for (ReplacementServer.Part p : c.parts) {
            if ("files".equals(p.name) && p.fileName != null) {
                urls.add(c.store.addUpload(p.fileName, p.contentType, p.data));
            }
        }
        if (urls.isEmpty()) throw new ReplacementServer.Fail("没有收到文件");
        return new ReplacementServer.Done("上传成功", urls);
    }

    /** The HTML of an H5 page (getArtInfoDetail or getAgreementDetail), or null when there is none. */
    static String page(Store store, String name, String id) {
        if (id == null) return null;
        if ("getArtInfoDetail".equals(name)) {
            for (Store.ArtNews n : store.news) {
                if (n.id.equals(id)) {
                    String meta = "<p class=\"meta\">" + escape(n.publishTime) + " · 阅读 " + escape(n.lookNum) + "</p>";
                    String img = n.img == null ? "" : "<img src=\"" + escape(n.img) + "\" alt=\"\">";
                    return html(n.title, meta + img + (n.content == null ? "" : n.content));
                }
            }
        } else if ("getAgreementDetail".equals(name)) {
            try {
                Store.Agreement a = agreement(store, "id", id);
                return html(a.title, a.content);
            } catch (ReplacementServer.Fail e) {
                return null;
            }
        }
        return null;
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + escape(title) + "</title><style>body{font-family:sans-serif;margin:16px;line-height:1.6}"
                + "img{max-width:100%}.meta{color:#888;font-size:13px}</style></head><body><h2>" + escape(title)
                + "</h2>" + body + "</body></html>";
    }

    static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
