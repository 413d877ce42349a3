/*
 * Holds one static ObjectBox store for the music database and stores or looks up
 * MusicResourceVersion rows by music id. init must succeed before putMusicResourceVersion or
 * uniqueMusicResourceVersion, which use the store directly. close and isClosed treat a store that
 * was never built as closed.
 */
package com.renrelia.music.application;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.renrelia.music.model.local.MusicResourceVersion;
import com.renrelia.music.model.local.MusicResourceVersion_;
import com.renrelia.music.model.local.MyObjectBox;

import io.objectbox.BoxStore;
import io.objectbox.query.Query;

import java.io.File;

public class IBox {

    private static BoxStore boxStore;
    /**
     * Closes any open store before building a new one at dir/name. Failures (a native library that
     * cannot load included) are only logged and leave the store closed, so later put or query calls
     * need a successful init.
     */
    public static void init(Context context, File dir, String name) {
        try {
            // Closes the current store first, so a second init switches to the new directory
            // instead of keeping the old one open.
            while (!isClosed()) {
                close();
            }
            if (isClosed()) {
                boxStore = MyObjectBox.builder()
                        .directory(new File(dir.getPath() + File.separator + name))
                        .debugRelations()
                        .debugFlags(64)
                        .androidContext(context.getApplicationContext()).build();
                Logger.i("打开数据库 : " + dir.getPath() + File.separator + name );
            }
        } catch (Exception | LinkageError e){
            Logger.e("打开数据库失败 : " + dir.getPath() + File.separator + name + ", exception = " + e.getMessage());
        }
    }

    public static void putMusicResourceVersion(MusicResourceVersion musicResourceVersion) {
        boxStore.boxFor(MusicResourceVersion.class).put(musicResourceVersion);
    }
    /**
     * Builds a query on musicId and closes it in finally, so it is released even when findUnique
     * throws. ObjectBox returns null when no row matches and throws when more than one does.
     */
    public static MusicResourceVersion uniqueMusicResourceVersion(String musicId) {
        Query<MusicResourceVersion> query = boxStore.boxFor(MusicResourceVersion.class).query()
                 .equal(MusicResourceVersion_.musicId, musicId)
                 .build();
        try {
            return query.findUnique();
        } finally {
            query.close();
        }
     }

    public static void close() {
        if (boxStore != null && !boxStore.isClosed()) {
            boxStore.close();
        }
    }
    public static boolean isClosed() {
        return boxStore == null || boxStore.isClosed();
    }

}
