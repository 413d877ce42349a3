/*
 * A package for sale: id, name, original and sale price, download count and type code. All are
 * read-only strings.
 */
package com.renrelia.music.model.response.business;

public class SetMeal {
    private String id;
    private String name;
    private String costPrice;            // 分
    private String salePrice;            // 分
    private String downloadNum;
    private String type;                 // 1 乐谱下载，2 伴奏下载

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCostPrice() {
        return costPrice;
    }

    /**
     * Amount is in cents as text, so divide by 100 for display; for example, "1990" becomes 19.90.
     */
    public String getSalePrice() {
        return salePrice;
    }

    public String getDownloadNum() {
        return downloadNum;
    }

    public String getType() {
        return type;
    }
}
