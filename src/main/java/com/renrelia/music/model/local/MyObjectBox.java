/*
 * Builds the ObjectBox model for the single MusicResourceVersion entity and returns a store
 * builder with that entity registered, from which the store is then opened.
 */
package com.renrelia.music.model.local;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {

    public static BoxStoreBuilder builder() {
        // The model bytes and the registered entity info describe the same entity, so their ids
        // must agree.
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(MusicResourceVersion_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // Each call pairs a small id with a long uid; the last entity and index ids record the
        // highest ones in use, and relation id 0 means there are no relations.
        modelBuilder.lastEntityId(2,5769250191893322384L);
        modelBuilder.lastIndexId(1,7193404012976553645L);
        modelBuilder.lastRelationId(0,0L);buildEntityMusicResourceVersion(modelBuilder);
        return modelBuilder.build();
    }

    private static void buildEntityMusicResourceVersion(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("MusicResourceVersion");
        // Entity id 2 and the property ids 1 to 6 below match __ENTITY_ID and the Property
        // definitions in MusicResourceVersion_, which MusicResourceVersionCursor uses when
        // writing.
        entityBuilder.id(2,5769250191893322384L).lastPropertyId(6,4782567610982565205L);
        entityBuilder.flags(1);
        entityBuilder.property("id", io.objectbox.model.PropertyType.Long).id(1,4432088182643156747L).flags(3);
        // Only musicId has an index id, matching lastIndexId above; that index backs the @Unique
        // rule on the field.
        entityBuilder.property("musicId", io.objectbox.model.PropertyType.String).id(2,2235788213104362392L).flags(2080).indexId(1,7193404012976553645L);
        entityBuilder.property("musicName", io.objectbox.model.PropertyType.String).id(3,6768883198733817873L);
        entityBuilder.property("staffModelVersion", io.objectbox.model.PropertyType.String).id(4,1503198828605633577L);
        entityBuilder.property("verovioVersion", io.objectbox.model.PropertyType.String).id(5,4715549989138898819L);
        entityBuilder.property("verovioJsonVersion", io.objectbox.model.PropertyType.String).id(6,4782567610982565205L);
        // Closes the entity so that the builder can produce the model bytes.
        entityBuilder.entityDone();
    }
}
