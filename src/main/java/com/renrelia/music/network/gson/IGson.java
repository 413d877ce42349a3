/*
 * Provides one shared, lazily created Gson setup and helpers around it that turn JSON into models
 * or maps, turn objects into maps or JSON, and test strings for JSON. Every helper uses the single
 * configured Gson except toMap, which walks fields by reflection and calls isBaseType to decide
 * whether to recurse.
 */
package com.renrelia.music.network.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renrelia.music.network.gson.convert.IGsonDateConvert;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * @ClassName IGson
 * @Description Json转换工具
 */
public class IGson {

    /**
     * Built once in the constructor and shared by every caller. Gson instances can be used from
     * several threads at once.
     */
    private Gson gson;

    /**
     * Holder idiom: INSTANCE is created when this nested class is first loaded, which happens on
     * the first getInstance call. JVM class initialization makes that creation happen only once,
     * even across threads.
     */
    private static class JsonParserHolder{
        private static final IGson INSTANCE = new IGson();
    }

    public static final IGson getInstance(){
        return JsonParserHolder.INSTANCE;
    }

    private IGson(){
        this.gson = new GsonBuilder()
                .disableHtmlEscaping()
                .enableComplexMapKeySerialization()
                .registerTypeAdapter(Date.class, new IGsonDateConvert())
                .create();
    }

    /**
     * json格式化成实体
     * @param json
     * @param typeOfT
     * @param <T>
     * @return
     * @throws JsonParseException
     */
    @SuppressWarnings("unchecked")
    public <T>T toModel(String json,  Type typeOfT) throws JsonParseException{
        // Null input gives null, but Gson also returns null for an empty string or the literal
        // null. Those cases fall through to the exception below, together with parse errors, which
        // are printed first.
        if(json == null){
            return null;
        }
        T model = null;
        try {
            model = gson.fromJson(json, typeOfT);
        } catch (JsonParseException e){
            e.printStackTrace();
        }
        if(model == null){
            throw new JsonParseException("json parse error");
        }else {
            return model;
        }
    }

    /**
     * json格式化成实体
     * @param json
     * @param clazz
     * @param <T>
     * @return
     * @throws JsonParseException
     */
    @SuppressWarnings("unchecked")
    public <T>T toModel(String json,  Class<T> clazz) throws JsonParseException{
        // Unlike the Type overload, this one has no null guard and no wrapping: a parse error
        // propagates as thrown, and empty input returns null.
        return gson.fromJson(json, clazz);
    }

    /**
     * 将普通Java对象转换为键值对，值为非对象的Map
     * @param model
     * @return
     */
    @SuppressWarnings("unchecked")
    public Map<String, Object> toSimpleMap(Object model){
        // Makes a round trip through JSON. Numbers come back as Double (an int field 3 becomes
        // 3.0), nested objects become nested maps, and null fields are left out because nulls are
        // not serialized.
        String modelJson = gson.toJson(model);
        Type type = new TypeToken<Map<String, Object>>() {}.getType();
        Map<String, Object> map = gson.fromJson(modelJson, type);
        return map;
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> toSimpleHashMap(Object model){
        String modelJson = gson.toJson(model);
        Type type = new TypeToken<HashMap<String, Object>>() {}.getType();
        HashMap<String, Object> map = gson.fromJson(modelJson, type);
        return map;
    }

    /**
     * Values must be JSON primitives; a nested object or array value makes Gson throw. A null json
     * gives null.
     */
    public Map<String, String> toSimpleStringHashMap(String json){
        Type type = new TypeToken<HashMap<String, String>>() {}.getType();
        HashMap<String, String> map = gson.fromJson(json, type);
        return map;
    }

    /**
     * 将普通Java对象转换为键值对，值可为非对象的Map
     * @param model
     * @param containNull 是否包含Null值，包含则为Null,不包含则为空字符串
     * @return
     */
    public Map<String, Object> toMap(Object model, boolean containNull){
        // Reads only the fields declared on the model's own class, not inherited ones, and skips
        // static fields. Keys are stored in the order getDeclaredFields returns them.
        Map<String, Object> models = new LinkedHashMap();
        for (Field f : model.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers())) {
                continue;
            }
            // Needed so that private fields can be read.
            f.setAccessible(true);
            Object value = null;
            String key = f.getName();
            try {
                value = f.get(model);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            if(value == null){
                // With containNull false, a null field becomes "" so the map never holds null at
                // this level.
                models.put(key, containNull?value:"");
            }else {
                if(isBaseType(value)){
                    models.put(key, value);
                } else {
                    // A nested value goes through the one-argument overload, so nulls inside it
                    // become "" even when containNull is true.
                    models.put(key, toMap(value));
                }
            }
        }
        return models;
    }

    public Map<String, Object> toMap(Object model){
        return toMap(model, false);
    }

    /**
     * 判断一个对象是否是基础类型
     * @param object
     * @return
     */
    public boolean isBaseType(Object object){
        // Matches the exact class only: the eight boxed wrappers and String return true. Any other
        // class, such as Date or BigDecimal, returns false and is recursed into by toMap.
        Class className = object.getClass();
        if(className.equals(java.lang.Integer.class) ||
                className.equals(java.lang.Byte.class) ||
                className.equals(java.lang.Long.class) ||
                className.equals(java.lang.Double.class) ||
                className.equals(java.lang.Float.class) ||
                className.equals(java.lang.Character.class) ||
                className.equals(java.lang.Short.class) ||
                className.equals(java.lang.Boolean.class) ||
                className.equals(java.lang.String.class)){
            return true;
        }
        return false;
    }

    /**
     * 合并普通对象，值为非对象的Map
     * @param args
     * @return
     */
    public Map<Object, Object> combineToMap(Object... args){
        // Each argument is flattened with toSimpleMap, and later arguments overwrite earlier keys.
        // For example, {a:1} followed by {a:2, b:3} gives a=2.0 and b=3.0.
        Map<Object, Object> result = new HashMap<>();
        for (Object object :
                args) {
            result.putAll(this.toSimpleMap(object));
        }
        return result;
    }

    public String toJsonString(Object args){
        // Returns null rather than the text "null" for a null argument.
        if(args == null){
            return null;
        }else{
            return gson.toJson(args);
        }
    }

    public static final String format(String json){
        if(json == null){
            return null;
        }
        // Only line-feed characters are removed; carriage returns stay, so "{\r\n}" becomes
        // "{\r}".
        json = json.replaceAll("\n", "");
        return json;
    }

    /**
     * 基础验证
     * @param json
     * @return
     */
    public final boolean isJson(String json) {
        try {
            // A null or empty input makes fromJson return null without throwing, so both count as
            // JSON here.
            gson.fromJson(json, Object.class);
            return true;
        } catch(JsonSyntaxException ex) {
            return false;
        }
    }

    public final boolean isJson2(String json){
        // Only looks for a "{" anywhere in the text: "[1,2]" gives false, while "a{" gives true.
        if(json !=  null && json.indexOf("{") >= 0){
            return true;
        }
        return false;
    }

    public Gson getGson() {
        return gson;
    }

}
