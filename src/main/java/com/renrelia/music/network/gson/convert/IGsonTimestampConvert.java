/*
 * Writes a Timestamp as a JSON string of epoch milliseconds. Reading accepts either a number of
 * milliseconds or the JDBC timestamp text that Timestamp.valueOf parses.
 */
package com.renrelia.music.network.gson.convert;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.sql.Timestamp;

/**
 * @ClassName IGsonTimestampConvert
 * @Description Gson时间转换
 */
public class IGsonTimestampConvert implements JsonSerializer<Timestamp>, JsonDeserializer<Timestamp> {

    @Override
    public JsonElement serialize(Timestamp src, Type typeOfSrc, JsonSerializationContext context) {
        // A time of 1500 ms is written as the JSON string "1500".
        return new JsonPrimitive(String.valueOf(src.getTime()));
    }

    @Override
    public Timestamp deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Arrays and objects are rejected here. Primitive numbers, strings and booleans all get
        // past this check.
        if (!(json instanceof JsonPrimitive)) {
            throw new JsonParseException("The date should be a string value");
        }
        try {
            long timestamp = Long.valueOf(json.getAsString());
            return new Timestamp(timestamp);
        } catch (Exception e) {
            // If the text is not a long, it is parsed as yyyy-[m]m-[d]d hh:mm:ss[.f...]. Text that
            // fits neither form makes this throw IllegalArgumentException.
            return Timestamp.valueOf(json.getAsString());
        }
    }

}
