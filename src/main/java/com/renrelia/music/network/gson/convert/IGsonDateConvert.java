/*
 * Turns each JSON value into a Date by parsing its text with the legacy java.util.Date(String)
 * constructor, and returns null when no element is given.
 */
package com.renrelia.music.network.gson.convert;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * @ClassName IGsonDateConvert
 * @Description Gson时间转换，string to Date，若为空则默认为Null
 */
public class IGsonDateConvert implements JsonDeserializer<Date> {

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if(json != null){
            // Numbers are parsed as text too, not as milliseconds. Text the legacy parser does not
            // recognize makes it throw IllegalArgumentException, not JsonParseException.
            return new Date(json.getAsString());
        }else {
            return null;
        }
    }
}
