/*
 * Serializable record for one piece of music: names, credits, file links with their MD5 values,
 * and purchase, favorite and recommendation flags. It also holds an optional MusicDetail. The
 * flags are strings coded by the nested constant interfaces: "1"/"0" for buyStatus and favorite,
 * "Y"/"N" for recommendation, and numeric codes for type and musicType. The boolean helpers turn
 * the purchase and favorite strings into true/false and back. They read and write the same fields
 * as the plain string getters and setters, so both views stay in step. Price is also a string, and
 * it is parsed only when isFree is asked.
 */
package com.renrelia.music.model.response.business;

import com.library.common.utils.NumberUtils;

import java.io.Serializable;

public class Music implements Serializable {
    /**
     * Fixed so that serialized instances still match this class as long as the value is unchanged.
     */
    private static final long serialVersionUID = -8017965431844650938L;
    private String id;                         // 乐曲id
    private String name;                       // 乐曲名
    private String audio;                      // 音频
    private String audioMd5;                   // 音频Md5
    private String composer;                   // 作曲人
    private String intactInfo;                 // 详细信息
    private String createTime;                 // 创建时间
    private String editor;                     // 编辑者
    private String keyWord;                    // 关键字
    private String language;                   // 语种
    private String collectTime;                // 收藏时间
    private String buyTime;                    // 购买时间
    private String lyricist;                   // 作词人
    private String musicPdf;                   // 谱子Pdf
    private String musicPdfMd5;                // 谱子Pdf的MD5
    private String musicXmlMd5;                // 谱子musicX的MD5
    private String musicType;                  // 类型（1. 声乐；2. 器乐）
    private String musicXml;                   // 乐曲Xml文件（MusicXml）
    /**
     * Written both by setFavorite(String) and setFavorite(boolean); collectType is a separate
     * field that neither of them updates.
     */
    private String favorite;                   // 是否收藏(0：未收藏，1：已收藏)
    /**
     * Read by isPurchased and written by setPurchased; any value other than "1" counts as not
     * purchased.
     */
    private String buyStatus;                  // 购买状态（0:未购买，1：已购买）
    private String recommendStatus;            // 推荐状态
    private String preview;                    // 供两处使用：1.点击购买后付款成功提示框中展示用 2.详情页添加进试听播放列表播放用
    private String insidePreview;              // 用于APP打分的试听音频
    private String accompanyPrompt;            // 乐曲伴奏声
    private String price;                      // 价格
    private String toneMark;                   // 音标
    private String type;                       // 乐曲类型 （1 五线谱，2 音频，3 精选）
    private String often;                      // 经常弹奏的地方
    private String collectType;                // 0：“收藏”图标 1：“取消收藏”图标
    private String toneMarkColor;              // 音标颜色
    private MusicDetail musicDetail;           // musicDetail

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getComposer() {
        return composer;
    }

    public void setComposer(String composer) {
        this.composer = composer;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public String getEditor() {
        return editor;
    }

    public String getIntactInfo() {
        return intactInfo;
    }

    public void setCollectType(String collectType) {
        this.collectType = collectType;
    }

    public String getCollectType() {
        return collectType;
    }

    public void setIntactInfo(String intactInfo) {
        this.intactInfo = intactInfo;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFavorite() {
        return favorite;
    }

    public void setFavorite(String favorite) {
        this.favorite = favorite;
    }

    public String getBuyStatus() {
        return buyStatus;
    }

    public void setBuyStatus(String buyStatus) {
        this.buyStatus = buyStatus;
    }

    public String getRecommendStatus() {
        return recommendStatus;
    }

    public void setRecommendStatus(String recommendStatus) {
        this.recommendStatus = recommendStatus;
    }

    public String getCollectTime() {
        return collectTime;
    }

    public void setCollectTime(String collectTime) {
        this.collectTime = collectTime;
    }

    public String getBuyTime() {
        return buyTime;
    }

    public void setBuyTime(String buyTime) {
        this.buyTime = buyTime;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getLyricist() {
        return lyricist;
    }

    public void setLyricist(String lyricist) {
        this.lyricist = lyricist;
    }

    public String getMusicPdf() {
        return musicPdf;
    }

    public void setMusicPdf(String musicPdf) {
        this.musicPdf = musicPdf;
    }

    public String getMusicType() {
        return musicType;
    }

    public void setMusicType(String musicType) {
        this.musicType = musicType;
    }

    public String getMusicXml() {
        return musicXml;
    }

    public void setMusicXml(String musicXml) {
        this.musicXml = musicXml;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public String getInsidePreview() {
        return insidePreview;
    }

    public void setInsidePreview(String insidePreview) {
        this.insidePreview = insidePreview;
    }

    public String getAccompanyPrompt() {
        return accompanyPrompt;
    }

    public void setAccompanyPrompt(String accompanyPrompt) {
        this.accompanyPrompt = accompanyPrompt;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getToneMark() {
        return toneMark;
    }

    public void setToneMark(String toneMark) {
        this.toneMark = toneMark;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOften() {
        return often;
    }

    public void setOften(String often) {
        this.often = often;
    }

    public String getMusicXmlMd5() {
        return musicXmlMd5;
    }

    public String getMusicPdfMd5() {
        return musicPdfMd5;
    }

    public void setMusicPdfMd5(String musicPdfMd5) {
        this.musicPdfMd5 = musicPdfMd5;
    }

    public String getAudioMd5() {
        return audioMd5;
    }

    public void setAudioMd5(String audioMd5) {
        this.audioMd5 = audioMd5;
    }

    public void setMusicXmlMd5(String musicXmlMd5) {
        this.musicXmlMd5 = musicXmlMd5;
    }

    public String getToneMarkColor() {
        return toneMarkColor;
    }

    public void setToneMarkColor(String toneMarkColor) {
        this.toneMarkColor = toneMarkColor;
    }

    public MusicDetail getMusicDetail() {
        return musicDetail;
    }

    public void setMusicDetail(MusicDetail musicDetail) {
        this.musicDetail = musicDetail;
    }

    /**
     * Free only when the price parses to exactly 0f; for example "0.00" gives true and "9.9" gives
     * false. How null or non-numeric prices parse depends on NumberUtils.parseFloat.
     */
    public boolean isFree() {
        return NumberUtils.parseFloat(getPrice()) == 0f;
    }

    /**
     * The constant is the receiver, so a null buyStatus gives false instead of throwing.
     */
    public boolean isPurchased() {
        return PURCHASED.YES.equals(buyStatus);
    }

    /**
     * true stores "1" and false stores "0", so isPurchased reads the value back unchanged.
     */
    public void setPurchased(boolean isPurchased) {
        setBuyStatus(isPurchased ? PURCHASED.YES : PURCHASED.NOT);
    }

    /**
     * The constant is the receiver, so a null favorite gives false; "1" gives true and "0" gives
     * false.
     */
    public boolean isFavorite() {
        return FAVORITE.YES.equals(favorite);
    }

    /**
     * Overload of the String setter: true stores "1" and false stores "0", going through
     * setFavorite(String).
     */
    public void setFavorite(boolean isFavorite) {
        setFavorite(isFavorite ? FAVORITE.YES : FAVORITE.NOT);
    }

    @Override
    public boolean equals(Object o) {
        // Delegates to Object, so two Music objects are equal only when they are the same
        // instance, even if their ids match.
        return super.equals(o);
    }

    /**
     * Static accessor for the serialVersionUID constant.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * 推荐
     */
    public interface RECOMMEND {
        /**
         * Uses "Y"/"N", unlike the "1"/"0" codes in PURCHASED and FAVORITE, so the two kinds
         * cannot be compared against each other.
         */
        String YES = "Y";
        String NOT = "N";
    }

    /**
     * 是否购买/是否免费
     */
    public interface PURCHASED {
        /**
         * Codes for buyStatus, used by isPurchased and setPurchased.
         */
        String YES = "1";
        String NOT = "0";
    }

    /**
     * 是否收藏
     */
    public interface FAVORITE {
        /**
         * Codes for favorite, used by isFavorite and setFavorite(boolean).
         */
        String YES = "1";
        String NOT = "0";
    }

    /**
     * 类型
     * （1 五线谱，2 音频，3 精选）
     */
    public interface TYPE {
        /**
         * Codes for the type field.
         */
        String STAFF = "1";//五线谱
        String AUDIO = "2";//音频
        String ANTHOLOGY = "3";//精选
    }

    /**
     * 音乐类型
     * （1：声乐，2：器乐）
     */
    public interface MUSIC_TYPE {
        /**
         * Codes for the musicType field: "1" is vocal and "2" is instrumental.
         */
        String VOCAL = "1";
        String INSTRUMENTAL = "2";
    }
}
