package com.renrelia.music.model.local;

/**
 * What is being paid for: a music ("1"), a set meal ("2") or a recharge ("3").
 */
public class Payment {
    private String id;
    private String name;
    private String price;
    private String type;                 // 1 乐曲，2 套餐，3 充值

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
