/*
 * Holds one shared options string whose keys match Verovio toolkit options, setting page size,
 * scale, margins, system spacing, lyric sizing, pedal style and the attributes copied into the
 * rendered SVG.
 */
package com.renrelia.music.staff;

/**
 * The field is not final, so reassigning it changes the options that every later reader gets.
 */
public class VerovioConfig {
    /**
     * 渲染呢样式配置
     */
   public static String option ="{'pageWidth': 1920,'pageHeight':2970,'scale':50,'adjustPageHeight':true,"
           + "'bottomMarginHeader':10.00,'pageMarginBottom':0,'pageMarginLeft':100,'pageMarginRight':100,'pageMarginTop':100," +
           "'spacingSystem':20,'breaks':'encoded','footer':'none','lyricSize':3.50," +
           "'lyricTopMinMargin':5.00,'pedalStyle':'pedstar','svgAdditionalAttribute':['note@dur'," +
           "'note@dots','note@grace','note@grace.time','chord@dur','chord@dots'," +
           "'chord@grace','chord@grace.time','rest@dur','rest@dots','fTrem@dur'," +
           "'fTrem@beams','dot@dur','space@dur','space@dots','mSpace@dur','meterSig@count'," +
           "'meterSig@unit','measure@left','measure@right','tuplet@num','tuplet@numbase',"+
           "'tuplet@dur'],}";
}
