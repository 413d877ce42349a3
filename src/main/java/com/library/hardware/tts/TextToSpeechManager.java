/*
 * Wraps one Android TextToSpeech engine as a process-wide singleton that speaks text without
 * blocking, set to Chinese with a fixed pitch and rate once the engine reports ready. play()
 * checks by reflection whether the engine's service connection is gone. If it is, play() builds a
 * new engine and parks texts in pendingTexts until that engine's init callback speaks them in
 * order. The holder builds the instance on first access and reads the static CONTEXT at that
 * moment, so init(Context) must be called before the first getInstance().
 */
package com.library.hardware.tts;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Log;

import com.orhanobut.logger.Logger;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TextToSpeechManager {

    public static final float PITCH = 1.0f;// TTS音调
    /**
     * Passed to setSpeechRate, where 1.0 is normal, so speech runs slightly slower than normal.
     */
    public static final float SPEED = 0.899f;// TTS速率

    private static Context CONTEXT;
    private TextToSpeech textToSpeech; //TTS对象
    private boolean isSupport = true;//当前语音是否支持
    private boolean engineReady = true;//当前引擎是否已完成初始化
    /**
     * Guarded by its own monitor together with engineReady, so play() never appends while the init
     * callback is flushing.
     */
    private final List<String> pendingTexts = new ArrayList<>();//引擎初始化前待播放的文本

    private static class TextToSpeechManagerHolder{
        private static final TextToSpeechManager INSTANCE = new TextToSpeechManager();
    }

    private TextToSpeechManager(){
        //使用科大讯飞TTS引擎
        textToSpeech = new TextToSpeech(CONTEXT, status -> init(status),"com.iflytek.speechcloud");
        List<TextToSpeech.EngineInfo> engines = textToSpeech.getEngines();
        for (TextToSpeech.EngineInfo engine : engines) {
            Logger.i("SystemTTS---------- > " + engine.name);
        }
    }

    public static final TextToSpeechManager init(Context context){
        CONTEXT = context;
        return TextToSpeechManagerHolder.INSTANCE;
    }

    public static final TextToSpeechManager getInstance(){
        return TextToSpeechManagerHolder.INSTANCE;
    }

    /**
     * 初始化TTS
     */
    private void init(int code) {
        if (code == TextToSpeech.SUCCESS) {
            int result = textToSpeech.setLanguage(Locale.CHINESE);
            textToSpeech.setPitch(PITCH);//设置音调
            textToSpeech.setSpeechRate(SPEED);

            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {///当前TTS不支持中文
                isSupport = false;
            }
        }
        synchronized (pendingTexts) {
            engineReady = true;
            if (code == TextToSpeech.SUCCESS && isSupport) {
                for (String pending : pendingTexts)
                    textToSpeech.speak(pending, TextToSpeech.QUEUE_ADD, null);
            }
            pendingTexts.clear();
        }
    }


    /**
     * TTS 播放非阻塞
     */
    public void play(String text){
        // Once the init callback has cleared isSupport, every later call stops here, including
        // calls that would have rebuilt the engine.
        if(!isSupport)
            return;
        // When the reflected connection field is null, a new engine is created. Text is then
        // held until its init callback has run.
        synchronized (pendingTexts) {
            if (!ismServiceConnectionUsable(textToSpeech)) {//检查mServiceConnection == null
                //重新获取一次
                engineReady = false;
                // With engineReady false, this call and later ones queue their text until the new
                // engine's callback runs.
                textToSpeech = new TextToSpeech(CONTEXT, status -> init(status),"com.iflytek.speechcloud");
            }
            if (!engineReady) {
                pendingTexts.add(text);
                return;
            }
        }
        // QUEUE_ADD places the text behind any speech already playing; the call returns without
        // waiting for playback.
        if(textToSpeech!=null)
            textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null);
    }

    /**
     * 反射判断 mServiceConnection
     */
    public static boolean ismServiceConnectionUsable(TextToSpeech textToSpeech) {
        boolean bl = true;
        if (textToSpeech == null) {
            return false;
        }

        Class<?> cls = textToSpeech.getClass();
        Field[] fs = cls.getDeclaredFields();
        for (int i = 0; i < fs.length; i++) {
            fs[i].setAccessible(true);
            String s = fs[i].getName();
            if (TextUtils.equals("mServiceConnection", s)) {
                String ss = fs[i].getType().getName();
                if (TextUtils.equals("android.speech.tts.TextToSpeech$Connection", ss)) {
                    try {
                        if (null == fs[i].get(textToSpeech)) {
                            bl =  false;
                            Log.e("ContentValues", "*******反射判断 TTS -> mServiceConnection == null*******");
                        }
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return bl;
    }

    //中断播放 即清除队列
    public void stop(){
        if(textToSpeech!=null)
            textToSpeech.stop();
    }

    /**
     * 释放资源
     */
    public void destroy() {
        stop();
        if (textToSpeech != null)
            textToSpeech.shutdown();
    }
}
