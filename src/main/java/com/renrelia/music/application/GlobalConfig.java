/*
 * Keeps app-wide constants and wraps preference storage behind static getters and setters. Device,
 * account, cookie, sound-font and option data go to the sys preference file through
 * SecurePreferenceManager. User data and histories go to the user file, and the first-launch flag
 * goes through SharedPreferencesManager. The signed-in user is held in a static field that getUser
 * fills lazily, falling back to an installed GuestLoader when nothing is stored. onLogin and
 * onLogout tie that field to the push alias and post login and logout events on the default
 * EventBus.
 */
package com.renrelia.music.application;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.library.common.encryption.MD5;
import com.library.common.persistence.sharedprefrence.SecurePreferenceManager;
import com.library.common.persistence.sharedprefrence.SharedPreferencesManager;
import com.library.common.utils.CollectionUtils;
import com.library.common.utils.StringUtils;
import com.mob.pushsdk.MobPush;
import com.renrelia.music.model.local.Account;
import com.renrelia.music.model.local.AppImage;
import com.renrelia.music.model.local.BluetoothDeviceHistory;
import com.renrelia.music.model.local.DevOptionSetting;
import com.renrelia.music.model.local.LoginEvent;
import com.renrelia.music.model.local.LogoutEvent;
import com.renrelia.music.model.local.SoundFontConfig;
import com.renrelia.music.model.response.business.Music;
import com.renrelia.music.model.response.user.User;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 全局变量
 */
public class GlobalConfig {

    /**
     * Supplies the user that getUser returns when no user has been saved; it is installed through
     * setUserLoader.
     */
    public interface GuestLoader {
        User loadGuest();
    }
    /**
     * Null until setUserLoader runs; while it is null and nothing is stored, getUser returns null.
     */
    private static GuestLoader guestLoader;

    public static final String ASSETS_PATH = "file:///android_asset/";
    public static final String FILE_AUTHORITY_NAME = "com.renrelia.music.fileProvider";
    public static final String FILE_PROVIDER_NAME = "fileProvider";
    public static final String DB_NAME = "db_com.renrelia.music";
    /**
     * 1024 * 1024 = 1,048,576 bytes; SHARED_PREFERENCE_COMMON_SIZE below is ten of these,
     * 10,485,760.
     */
    public static final int MEMORY_ONE_UNIT = 1024 * 1024;
    public static final int SHARED_PREFERENCE_COMMON_SIZE = 10 * MEMORY_ONE_UNIT;
    public static final int GLIDE_CACHE_SIZE_DEFAULT = 200;
    public static final int COMPRESS_IGNORE_SIZE = 200;

    public static final String  STAFF_MODEL_PATH = "/h5/staffModel.html";

    public static final String STAFF_MODEL_ENCODE_PATH = "/h5/staffModelEncode.html";

    public static final String SERVER_FILE_DOMAIN = "https://203.0.113.10:9000";
    public static final String SERVER_URL_DOMAIN = "https://203.0.113.10:8002";

    /**
     * The API server: the setting "renrelia.server" (a system property) when it is set, such as the
     * replacement server on this machine, else SERVER_URL_DOMAIN.
     */
    public static String getServerUrl() {
        return System.getProperty("renrelia.server", SERVER_URL_DOMAIN);
    }

    /**
     * Preference file names and the keys below are passed through MD5.encodeLowerCase, so the
     * stored names differ from these literals. Changing a literal moves the value to a new key and
     * leaves the old entry unread.
     */
    public static final String NAME_PREFERENCE_COMMON = MD5.encodeLowerCase("name_preference_common");
    public static final String NAME_PREFERENCE_SYS = MD5.encodeLowerCase("name_preference_sys");
    public static final String NAME_PREFERENCE_USER = MD5.encodeLowerCase("name_preference_user");

    public static final String KEY_APP_TIME = MD5.encodeLowerCase("key_app_time");
    public static final String KEY_DEVICE_ID = MD5.encodeLowerCase("key_device_id");
    public static final String KEY_APP_IMAGE = MD5.encodeLowerCase("key_app_image");
    public static final String KEY_APP_FIRST = MD5.encodeLowerCase("key_app_first");
    public static final String KEY_ACCOUNT = MD5.encodeLowerCase("key_account");
    public static final String KEY_LOGIN_RESULT = MD5.encodeLowerCase("key_login_result");
    public static final String KEY_VERSION_CODE = MD5.encodeLowerCase("key_version_code");
    public static final String KEY_APP_DEV_OPTION_SETTING = MD5.encodeLowerCase("key_app_dev_option_setting");
    public static final String KEY_SOUNDFONT_CONFIGS  = MD5.encodeLowerCase("key_soundfont_configs");
    public static final String KEY_APP_COOKIES_JSON = MD5.encodeLowerCase("key_app_cookies");
    public static final String KEY_SEARCH_HISTORIES = MD5.encodeLowerCase("key_search_histories");
    public static final String KEY_MUSIC_HISTORIES = MD5.encodeLowerCase("key_music_histories");
    public static final String KEY_APP_BLUETOOTH_HISTORY = MD5.encodeLowerCase("key_app_bluetooth_history");

    public static final int VIDEO_MAX_DURATION = 15;

    public static final String SOUND_FONT_DEFAULT_METRONOME = "renrelia_metronome.sf2";
    public static final String SOUND_FONT_DEFAULT_PLAYER_0 = "renrelia_main.sf2";

    /**
     * Creates and stores a default AppImage on first read, so callers never get null here.
     */
    public static final AppImage getAppImage() {
        AppImage appImage = SecurePreferenceManager.getObject(SecurePreferenceManager.getPreference(NAME_PREFERENCE_SYS), KEY_APP_IMAGE);
        if (appImage == null) {
            appImage = new AppImage();
            saveAppImage(appImage);
        }
        return appImage;
    }
    public static final void saveAppImage(AppImage appImage) {
        SecurePreferenceManager.putObject(SecurePreferenceManager.getPreference(NAME_PREFERENCE_SYS), KEY_APP_IMAGE, appImage);
    }
    public static final String getDeviceId() {
        return SecurePreferenceManager.getString(SecurePreferenceManager.getPreference(NAME_PREFERENCE_SYS), KEY_DEVICE_ID, null);
    }
    public static final void saveDeviceId(String deviceId) {
        SecurePreferenceManager.putString(SecurePreferenceManager.getPreference(NAME_PREFERENCE_SYS), KEY_DEVICE_ID, deviceId);
    }
    /**
     * Defaults to true when the flag was never written; firstApp flips it to false for later
     * launches.
     */
    public static final boolean isFirstApp() {
        Object firstApp = SharedPreferencesManager.getParam(KEY_APP_FIRST, true);
        return firstApp == null ? true : ((Boolean) firstApp).booleanValue();
    }
    public static final void firstApp() {
        SharedPreferencesManager.setParam(KEY_APP_FIRST, false);
    }
    /**
     * The stored code defaults to -1, so with nothing saved any non-negative code counts as new.
     * Example: stored 12, versionCode 13 gives true and 12 gives false. saveLastVersionCode must
     * run afterwards or this check keeps returning true.
     */
    public static final boolean isFirstInVersionCode(int versionCode) {
        return versionCode > getLastVersionCode();
    }
    public static final void saveLastVersionCode(int versionCode) {
        SecurePreferenceManager.putInt(SecurePreferenceManager.getPreference(NAME_PREFERENCE_SYS), KEY_VERSION_CODE, versionCode);
    }
    public static final long getLastVersionCode() {
        return SecurePreferenceManager.getInt(SecurePreferenceManager.getPreference(NAME_PREFERENCE_SYS), KEY_VERSION_CODE, -1);
    }
    public static final void saveSoundFontConfigs(List<SoundFontConfig> configs) {
        SecurePreferenceManager.putObject(SecurePreferenceManager.getPreference(NAME_PREFERENCE_SYS), KEY_SOUNDFONT_CONFIGS, configs);
    }

    /**
     * When nothing or an empty list is stored, writes one enabled entry at index 0 for the default
     * player sound font, placed inside the sound-font player folder.
     */
    public static final List<SoundFontConfig> getSoundFontConfigs() {

        List<SoundFontConfig> configs = SecurePreferenceManager.getObject(SecurePreferenceManager.getPreference(NAME_PREFERENCE_SYS), KEY_SOUNDFONT_CONFIGS);
        if (CollectionUtils.isEmpty(configs)) {
            configs = new ArrayList<>();
            SoundFontConfig soundFontConfig = new SoundFontConfig();
            soundFontConfig.setIndex(0);
            soundFontConfig.setEnable(true);
            soundFontConfig.setName(SOUND_FONT_DEFAULT_PLAYER_0);
            soundFontConfig.setPath(FolderManager.getSoundFontPlayerFolder().getPath() + File.separator + SOUND_FONT_DEFAULT_PLAYER_0);

            configs.add(soundFontConfig);
            saveSoundFontConfigs(configs);
            // Re-reads so the caller gets the list as stored rather than the local one just built.
            configs = getSoundFontConfigs();
        }
        return configs;
    }

    public static final void saveDevOptionSetting(DevOptionSetting devOptionSetting) {
        SecurePreferenceManager.putObject(SecurePreferenceManager.getPreference(NAME_PREFERENCE_SYS), KEY_APP_DEV_OPTION_SETTING, devOptionSetting);
    }

    /**
     * Returns null when no setting has been saved; unlike getAppImage, no default is created.
     */
    public static final DevOptionSetting getDevOptionSetting() {
        return SecurePreferenceManager.getObject(SecurePreferenceManager.getPreference(NAME_PREFERENCE_SYS), KEY_APP_DEV_OPTION_SETTING);
    }

    public static final void saveCookiesJson(String json) {
        SecurePreferenceManager.putString(SecurePreferenceManager.getPreference(NAME_PREFERENCE_SYS), KEY_APP_COOKIES_JSON, json);
    }

    public static final void removeCookiesJson() {
        SecurePreferenceManager.remove(SecurePreferenceManager.getPreference(NAME_PREFERENCE_SYS), KEY_APP_COOKIES_JSON);
    }

    public static final String getCookiesJson() {
        return SecurePreferenceManager.getString(SecurePreferenceManager.getPreference(NAME_PREFERENCE_SYS), KEY_APP_COOKIES_JSON, null);
    }

    /**
     * Compares with the id that GuestLoaderImpl gives its guest. getUser must return non-null
     * here, which holds once a user is saved or a GuestLoader is installed.
     */
    public static final boolean isGuest() {
        return "guest".equals(getUser().getId());
    }
    /**
     * True only when both username and password are stored; after removeAccountPsw the username
     * stays but this returns false.
     */
    public static final boolean hasAccount() {
        Account account = getAccount();
        return account != null && account.getUsername() != null && account.getPassword() != null;
    }
    public static final void removeAccount() {
        SecurePreferenceManager.remove(SecurePreferenceManager.getPreference(NAME_PREFERENCE_SYS), KEY_ACCOUNT);
    }
    public static final void saveAccount(String account, String psw) {
        SharedPreferences sharedPreferences = SecurePreferenceManager.getPreference(NAME_PREFERENCE_SYS);
        Account accountObject = new Account(account, psw);
        SecurePreferenceManager.putObject(sharedPreferences, KEY_ACCOUNT, accountObject);
    }
    public static final Account getAccount() {
        return SecurePreferenceManager.getObject(SecurePreferenceManager.getPreference(NAME_PREFERENCE_SYS), KEY_ACCOUNT);
    }
    public static final void removeAccountPsw() {
        SharedPreferences sharedPreferences = SecurePreferenceManager.getPreference(NAME_PREFERENCE_SYS);
        Account account = SecurePreferenceManager.getObject(sharedPreferences, KEY_ACCOUNT);
        if (account != null) {
            account.setPassword(null);
            SecurePreferenceManager.putObject(sharedPreferences, KEY_ACCOUNT, account);
        }
    }
    /**
     * Mirrors the stored login result; saveUser and removeUser change it together with the
     * preference so later reads match storage.
     */
    private static User userCache;
    public static final void saveUser(User user) {
        userCache = user;
        SecurePreferenceManager.putObject(SecurePreferenceManager.getPreference(NAME_PREFERENCE_USER), KEY_LOGIN_RESULT, user);
    }

    public static final void removeUser() {
        userCache = null;
        SecurePreferenceManager.remove(SecurePreferenceManager.getPreference(NAME_PREFERENCE_USER), KEY_LOGIN_RESULT);
    }

    /**
     * Reads storage only while the cache is null. A guest from the loader is cached too but never
     * saved, so it stays until saveUser or removeUser runs. If both sources give null, the next
     * call tries again.
     */
    public static final User getUser() {
        if (userCache == null) {
            User user = SecurePreferenceManager.getObject(SecurePreferenceManager.getPreference(NAME_PREFERENCE_USER), KEY_LOGIN_RESULT);
            if (user == null && guestLoader != null) {
                user = guestLoader.loadGuest();
            }
            userCache = user;
        }
        return userCache;
    }
    public static final String getUserId() {
        User user = getUser();
        return user == null ? null : user.getId();
    }
    public static final String getUserCode() {
        User user = getUser();
        return user == null ? null : user.getCode();
    }
    public static final String getNickname() {
        User user = getUser();
        return user == null ? null : user.getNickname();
    }

    /**
     * Empty input returns the current list without saving. An existing entry swaps places with the
     * first one rather than shifting the rest: [a, b, c] plus c gives [c, b, a]. A new entry is
     * inserted at the front: [a, b] plus d gives [d, a, b]. No size limit is applied.
     */
    public static final List<String> addSearchHistories(String history) {
        List<String> histories = getSearchHistories();
        if (TextUtils.isEmpty(history)) {
            return histories;
        }
        if (histories.contains(history)) {
            Collections.swap(histories, histories.indexOf(history), 0);
        } else {
            histories.add(0, history);
        }
        saveSearchHistories(histories);
        return histories;
    }

    /**
     * Removes the first equal entry and saves even when nothing matched.
     */
    public static final List<String> removeSearchHistories(String history) {
        List<String> histories = getSearchHistories();
        if (TextUtils.isEmpty(history)) {
            return histories;
        }
        if (histories.contains(history)) {
            histories.remove(history);
        }
        saveSearchHistories(histories);
        return histories;
    }

    public static final void saveSearchHistories(List<String> histories) {
        SecurePreferenceManager.putObject(SecurePreferenceManager.getPreference(NAME_PREFERENCE_USER), KEY_SEARCH_HISTORIES, histories);
    }

    /**
     * Clears the list, stores it empty and returns that same instance.
     */
    public static final List<String> removeAllSearchHistories() {
        List<String> searchHistories = getSearchHistories();
        searchHistories.clear();
        saveSearchHistories(searchHistories);
        return searchHistories;
    }

    /**
     * A missing entry is replaced by an empty stored list, so callers can add to the result
     * without a null check.
     */
    public static final List<String> getSearchHistories() {
        List<String> searchHistories = SecurePreferenceManager.getObject(SecurePreferenceManager.getPreference(NAME_PREFERENCE_USER), KEY_SEARCH_HISTORIES);
        if (searchHistories == null) {
            searchHistories = new ArrayList<>();
            saveSearchHistories(searchHistories);
        }
        return searchHistories;
    }

    /**
     * Matches by id rather than object equality. An existing entry is removed before the new
     * object goes to the front, so the newer object replaces the stored one: [A, B, C] plus B
     * gives [B, A, C].
     */
    public static List<Music> addMusicHistories(Music musicHistory) {
        List<Music> musicHistories = getMusicHistories();
        if (musicHistory == null) {
            return musicHistories;
        }
        int musicIndex = indexOfMusic(musicHistories, musicHistory);
        if (musicIndex >= 0) {
            musicHistories.remove(indexOfMusic(musicHistories, musicHistory));
        }
        musicHistories.add(0, musicHistory);
        saveMusicHistories(musicHistories);
        return musicHistories;
    }
    /**
     * Linear scan returning the first index whose id equals music's id, or -1 when none does.
     */
    public  static int indexOfMusic(List<Music> musics, Music music) {
        for (int i = 0; i < musics.size(); i++) {
            if (StringUtils.equals(musics.get(i).getId(), music.getId())) {
                return i;
            }
        }
        return -1;
    }
    /**
     * Removes only the first id match, then saves whether or not one was found.
     */
    public static final List<Music> removeMusicHistories(Music musicHistory) {
        List<Music> musicHistories = getMusicHistories();
        int musicIndex = indexOfMusic(musicHistories, musicHistory);
        if (musicIndex >= 0) {
            musicHistories.remove(musicIndex);
        }
        saveMusicHistories(musicHistories);
        return musicHistories;
    }

    public static final void saveMusicHistories(List<Music> histories) {
        SecurePreferenceManager.putObject(SecurePreferenceManager.getPreference(NAME_PREFERENCE_USER), KEY_MUSIC_HISTORIES, histories);
    }

    public static final List<Music> getMusicHistories() {
        List<Music> musicHistories = SecurePreferenceManager.getObject(SecurePreferenceManager.getPreference(NAME_PREFERENCE_USER), KEY_MUSIC_HISTORIES);
        if (musicHistories == null) {
            musicHistories = new ArrayList<>();
            saveMusicHistories(musicHistories);
        }
        return musicHistories;
    }

    public static final void saveBluetoothDeviceHistory(BluetoothDeviceHistory history) {
        SecurePreferenceManager.putObject(SecurePreferenceManager.getPreference(NAME_PREFERENCE_USER), KEY_APP_BLUETOOTH_HISTORY, history);
    }

    /**
     * Returns null until a history has been saved.
     */
    public static final BluetoothDeviceHistory getBluetoothDeviceHistory() {
        return SecurePreferenceManager.getObject(SecurePreferenceManager.getPreference(NAME_PREFERENCE_USER), KEY_APP_BLUETOOTH_HISTORY);
    }

    /**
     * Saves first so handlers of LoginEvent see the new user through getUser; the push alias
     * becomes the user id.
     */
    public static final void onLogin(User user) {
        GlobalConfig.saveUser(user);
        MobPush.setAlias(user.getId());
        EventBus.getDefault().post(new LoginEvent(user));
    }

    /**
     * Clears the push alias, the notifications, the stored user and the saved account. The event
     * is built after removeUser, so getUser loads again: with a GuestLoader installed the
     * LogoutEvent carries the guest, otherwise null.
     */
    public static final void onLogout() {
        MobPush.deleteAlias();
        MobPush.clearAllNotification();
        removeUser();
        removeAccount();
        EventBus.getDefault().post(new LogoutEvent(GlobalConfig.getUser()));
    }

    /**
     * Installs the fallback used by getUser; a user already cached is kept until removeUser runs.
     */
    public static void setUserLoader(GuestLoader guestLoader) {
        GlobalConfig.guestLoader = guestLoader;
    }
}
