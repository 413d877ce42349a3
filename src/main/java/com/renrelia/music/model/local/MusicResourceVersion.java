/*
 * Defines the ObjectBox entity that stores the name and three version strings for each music id.
 */
package com.renrelia.music.model.local;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Unique;

@Entity
public class MusicResourceVersion {

    /**
     * Null means the object is not stored yet; a put assigns the id and writes it back here.
     */
    @Id
    public Long id;

    /**
     * Unique, so ObjectBox rejects a second row with the same musicId.
     */
    @Unique
    public String musicId;

    public String musicName;

    public String staffModelVersion;

    public String verovioVersion;

    public String verovioJsonVersion;

}
