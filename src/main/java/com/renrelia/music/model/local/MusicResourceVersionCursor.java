/*
 * Writes MusicResourceVersion objects into the ObjectBox native store. The Factory lets the entity
 * info in MusicResourceVersion_ create a cursor for a transaction. put copies each field into
 * native calls keyed by the property ids that MusicResourceVersion_ declares, then writes the
 * assigned id back onto the object.
 */
package com.renrelia.music.model.local;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class MusicResourceVersionCursor extends Cursor<MusicResourceVersion> {

    /**
     * Returned by MusicResourceVersion_.getCursorFactory, so ObjectBox builds the cursors for this
     * entity through it.
     */
    static final class Factory implements CursorFactory<MusicResourceVersion> {
        @Override
        public Cursor<MusicResourceVersion> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new MusicResourceVersionCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    /**
     * The property ids are read once at class load, so put does not look them up in
     * MusicResourceVersion_ on every call.
     */
    private static final MusicResourceVersion_.MusicResourceVersionIdGetter ID_GETTER = MusicResourceVersion_.__ID_GETTER;

    private static final int __ID_musicId = MusicResourceVersion_.musicId.id;

    private static final int __ID_musicName = MusicResourceVersion_.musicName.id;

    private static final int __ID_staffModelVersion = MusicResourceVersion_.staffModelVersion.id;

    private static final int __ID_verovioVersion = MusicResourceVersion_.verovioVersion.id;

    private static final int __ID_verovioJsonVersion = MusicResourceVersion_.verovioJsonVersion.id;

    public MusicResourceVersionCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MusicResourceVersion_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(MusicResourceVersion entity) {
        // Delegates to the shared id getter, which maps a null id to 0.
        return ID_GETTER.getId(entity);
    }

    /**
     * @return new ID (rowId) for the put entity
     */
    @Override
    public final long put(MusicResourceVersion entity) {
        String musicId = entity.musicId;
        // A null string gets key 0 instead of its property id, which tells the native call to skip
        // that slot; for example, a null musicName sends 0 and no value is written for it.
        int __id2 = musicId != null ? __ID_musicId : 0;
        String musicName = entity.musicName;
        int __id3 = musicName != null ? __ID_musicName : 0;
        String staffModelVersion = entity.staffModelVersion;
        int __id4 = staffModelVersion != null ? __ID_staffModelVersion : 0;
        String verovioVersion = entity.verovioVersion;
        int __id5 = verovioVersion != null ? __ID_verovioVersion : 0;

        // The first of two native calls for one object carries four of the five strings; the
        // second call must follow on the same cursor with the rest.
        collect400000(cursor, 0, 1, __id2, musicId, __id3, musicName, __id4, staffModelVersion, __id5, verovioVersion);

        Long id = entity.id;
        String verovioJsonVersion = entity.verovioJsonVersion;
        int __id6 = verovioJsonVersion != null ? __ID_verovioJsonVersion : 0;
        // Sends the id and the last string. An id of 0 asks the store to assign a new one, while
        // an existing id overwrites that row; the unused slots are passed as 0 or null.
        long __assignedId = collect313311(cursor, id != null ? id : 0, 2, __id6, verovioJsonVersion, 0, null, 0, null, 0, null, 0, 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);

        // Because the id is written back, a second put of the same object updates its row instead
        // of inserting another.
        entity.id = __assignedId;
        return __assignedId;
    }

}
