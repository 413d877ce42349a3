/*
 * Read-only entry with an id, a name and a remaining count, the count kept as a string.
 */
package com.renrelia.music.model.response.user;

public class UserSetMeal {
    private String id;
    private String name;
    private String num;                  // 剩余次数

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }
}
