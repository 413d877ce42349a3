/*
 * A top-up option with id, name, price in cents and amount. It has setters, so entries can also be
 * built locally.
 */
package com.renrelia.music.model.response.pay;

public class ChargeAmount {
    private String id;
    private String name;
    private String price;                // 分
    /**
     * Held apart from price with no conversion between them. For example, price "600" means 6.00,
     * whatever amount says.
     */
    private String amount;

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

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
