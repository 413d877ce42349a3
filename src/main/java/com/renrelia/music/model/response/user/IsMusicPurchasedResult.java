/*
 * Read-only result of a purchase check, holding one status string.
 */
package com.renrelia.music.model.response.user;

public class IsMusicPurchasedResult {
    private String buyStatus;            // 0 未购买，1 已购买

    public String getBuyStatus() {
        return buyStatus;
    }
}
