/*
 * Flattens a JSON object into a HashMap whose values are all Strings. Primitive values are kept as
 * text, arrays are joined into one comma-separated string, and nested objects and JSON nulls are
 * dropped.
 */
package com.renrelia.music.network.gson.convert;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName IGsonMapConvert
 * @Description Gson集合转换，将HashMap<String, Object>中的Object强制转换为String
 */
public class IGsonMapConvert implements JsonDeserializer<Map> {

    @Override
    public HashMap deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        HashMap<String,String> hashMap = new HashMap<String,String>();
        // Throws IllegalStateException if the element is not a JSON object.
        JsonObject jo = json.getAsJsonObject();
        for( Map.Entry<String,JsonElement> jheps : jo.entrySet() ){
            if(jheps.getValue().isJsonPrimitive()){
                // Primitives keep their text form, for example 5 becomes "5" and true becomes
                // "true".
                hashMap.put(jheps.getKey(), jheps.getValue().getAsString());
            } else if (jheps.getValue().isJsonArray()) {
                JsonArray jsonArray = jheps.getValue().getAsJsonArray();
                StringBuilder arrayStr = new StringBuilder();
                for(int i = 0; i < jsonArray.size(); i++){
                    JsonElement element = jsonArray.get(i);
                    // Primitive elements add their text and other elements add their JSON. For
                    // example, [1,"a",{"k":2}] becomes 1,a,{"k":2}.
                    arrayStr.append(element.isJsonPrimitive() ? element.getAsString() : element.toString());
                    // The comma goes only between elements, so an empty array gives "".
                    if(i < jsonArray.size() - 1){
                        arrayStr.append(",");
                    }
                }
                hashMap.put(jheps.getKey(), arrayStr.toString());
            }
        }
        return hashMap;
    }
}
