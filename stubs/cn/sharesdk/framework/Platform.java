/*
 * Stand-in for ShareSDK (cn.sharesdk.framework.Platform), a sign-in and share platform (WeChat,
 * QQ) reached through the platform's own app. Those apps are not installed here: isClientValid()
 * is false, a user request answers onError, and sharing does nothing.
 */
package cn.sharesdk.framework;

public class Platform {

    /**
     * The action code that answers showUser.
     */
    private static final int ACTION_USER_INFO = 8;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public boolean isClientValid() {
        return false;
    }

    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    public void showUser(String account) {
        if (listener != null) {
            listener.onError(this, ACTION_USER_INFO, new IllegalStateException(name + " client is not installed"));
        }
    }

    public void share(ShareParams params) {
    }

    /**
     * What to share; the stand-in sends it nowhere.
     */
    public static class ShareParams {

        private int shareType;
        private String title;
        private String text;
        private String imageUrl;
        private String titleUrl;
        private String filePath;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }
    }
}
