/*
 * Describes the MusicResourceVersion entity to ObjectBox: its name, entity id 2, the six Property
 * objects, and the id getter and cursor factory that the runtime uses to read and write rows. The
 * same ids appear in MyObjectBox, which builds the model, and in MusicResourceVersionCursor, which
 * reads the property ids when writing, so all three must change together.
 */
package com.renrelia.music.model.local;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class MusicResourceVersion_ implements EntityInfo<MusicResourceVersion> {

    public static final String __DB_NAME = "MusicResourceVersion";

    public static final int __ENTITY_ID = 2;

    public static final String __ENTITY_NAME = "MusicResourceVersion";

    public static final Class<MusicResourceVersion> __ENTITY_CLASS = MusicResourceVersion.class;

    public static final CursorFactory<MusicResourceVersion> __CURSOR_FACTORY = new MusicResourceVersionCursor.Factory();

    static final MusicResourceVersionIdGetter __ID_GETTER = new MusicResourceVersionIdGetter();

    /**
     * Declared after the factory and id getter and before the Property fields that take it as
     * their owner; static fields start in declaration order, so moving it below them would hand
     * them null.
     */
    public static final MusicResourceVersion_ __INSTANCE = new MusicResourceVersion_();

    /**
     * The arguments are the owning entity info, the position in __ALL_PROPERTIES, the property id
     * used by the model and the cursor, the Java type, the field name, an id marker set only on
     * this property, and the stored name.
     */
    public static final io.objectbox.Property<MusicResourceVersion> id = new io.objectbox.Property<>(__INSTANCE, 0, 1,
        Long.class, "id", true, "id");

    public static final io.objectbox.Property<MusicResourceVersion> musicId = new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "musicId");

    public static final io.objectbox.Property<MusicResourceVersion> musicName = new io.objectbox.Property<>(__INSTANCE, 2, 3, String.class, "musicName");

    public static final io.objectbox.Property<MusicResourceVersion> staffModelVersion = new io.objectbox.Property<>(__INSTANCE, 3, 4, String.class, "staffModelVersion");

    public static final io.objectbox.Property<MusicResourceVersion> verovioVersion = new io.objectbox.Property<>(__INSTANCE, 4, 5, String.class, "verovioVersion");

    public static final io.objectbox.Property<MusicResourceVersion> verovioJsonVersion = new io.objectbox.Property<>(__INSTANCE, 5, 6, String.class, "verovioJsonVersion");

    /**
     * The array order follows each Property's position argument, from 0 to 5.
     */
    @SuppressWarnings("unchecked")
    public static final io.objectbox.Property<MusicResourceVersion>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
        id,
        musicId,
        musicName,
        staffModelVersion,
        verovioVersion,
        verovioJsonVersion
    };

    public static final io.objectbox.Property<MusicResourceVersion> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<MusicResourceVersion> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        // Returns the same text as __DB_NAME.
        return "MusicResourceVersion";
    }

    @Override
    public io.objectbox.Property<MusicResourceVersion> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Property<MusicResourceVersion>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public IdGetter<MusicResourceVersion> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<MusicResourceVersion> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the id field for the runtime; a null id becomes 0, which ObjectBox treats as an object
     * not yet stored.
     */
    static final class MusicResourceVersionIdGetter implements IdGetter<MusicResourceVersion> {
        @Override
        public long getId(MusicResourceVersion object) {
            Long id = object.id;
            return id != null ? id : 0;
        }
    }

}
