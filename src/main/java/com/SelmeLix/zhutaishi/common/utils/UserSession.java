/*
 * Typed getters and setters over the user_zts_info SharedPreferences file, covering first-launch
 * flags, user profile, token, location and reminder times. Each setter writes one key and commits
 * synchronously. Getters return "", 0 or true when a key is absent. The preferences handle is
 * static, so every instance, including each one getInstance creates, works on the same file.
 */
package com.SelmeLix.zhutaishi.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.SelmeLix.zhutaishi.app.MyApplication;

public class UserSession {

    private static SharedPreferences prefs;

    static UserSession instance;

    public UserSession() {
        Context context = MyApplication.getAppContext();

        // Reassigns the shared static field on every construction; MODE_PRIVATE limits the file to
        // this app.
        prefs = context.getSharedPreferences("user_zts_info",
                Context.MODE_PRIVATE);
    }

    public static UserSession getInstance() {

        // A new instance is built on each call rather than reused.
        instance = new UserSession();

        return instance;
    }

    /**
     * 判断app是否是第一次启动
     */
    public boolean isFirst() {
        // Defaults to true, so a fresh install reads as first launch until setFirst(false) is
        // stored.
        return prefs.getBoolean("is_first", true);
    }

    /**
     * 设置是否第一次启动
     *
     */
    public void setFirst(boolean isFirst) {
        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean("is_first", isFirst);

        // commit writes to disk before returning; its boolean result is not checked here.
        editor.commit();
    }

    /**
     * 是否第一次使用语音播报
     */
    public boolean isFirstUseVoice() {
        return prefs.getBoolean("isFirstUseVoice", true);
    }

    /**
     * 设置是否第一次使用语音播报
     */
    public void setFirstUseVoice(boolean newIsFirstUseVoice) {
        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean("isFirstUseVoice", newIsFirstUseVoice);

        editor.commit();
    }

    /***
     * 保存 is_update 值
     */
    public void setVersionCode(int version) {
        SharedPreferences.Editor editor = prefs.edit();

        // Stored under is_update; no getter in this class reads that key.
        editor.putInt("is_update", version);

        editor.commit();
    }

    /**
     * 获取用户id
     */
    public String getUserId() {
        return prefs.getString("user_id", "");
    }

    /**
     * 获取用户头像路径
     */
    public String getUserPic() {
        // Reads user_headPic, the key setUserAvatar writes.
        return prefs.getString("user_headPic", "");
    }

    /**
     * 设置用户id
     *
     */
    public void setUserId(String userId) {
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("user_id", userId);

        editor.commit();
    }

    /**
     * 设置用户头像路径
     *
     */
    public void setUserAvatar(String headPic) {
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("user_headPic", headPic);

        editor.commit();
    }

    public String getNickName() {

        // Reads user_name, the key setLoginName writes.
        return prefs.getString("user_name", "");
    }

    public void setLoginName(String userName) {
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("user_name", userName);

        editor.commit();
    }

    public String getPendingRelation() {

        // Reads chat_relation, the key setRelation writes.
        return prefs.getString("chat_relation", "");
    }

    public void setRelation(String chatRelation) {
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("chat_relation", chatRelation);

        editor.commit();
    }

    public String getUserProvince() {

        return prefs.getString("user_province", "");
    }

    public void setProvince(String userProvince) {
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("user_province", userProvince);

        editor.commit();
    }


    public String getUserCityLocation() {

        return prefs.getString("user_city_location", "");
    }

    public void setUserCityLocation(String userCityLocation) {
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("user_city_location", userCityLocation);

        editor.commit();
    }

    public String getSelectedCity() {

        return prefs.getString("user_city_selected", "");
    }

    public void setSelectedCity(String userCitySelected) {
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("user_city_selected", userCitySelected);

        editor.commit();
    }


    public String getToken() {

        return prefs.getString("access_token", "");
    }

    public void setToken(String accessToken) {
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("access_token", accessToken);

        editor.commit();
    }

    public String getMobile() {

        // Reads user_tel, the key setUserMobile writes.
        return prefs.getString("user_tel", "");
    }

    public void setUserMobile(String userTel) {
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("user_tel", userTel);

        editor.commit();
    }

    public String getLongitude() {

        // Coordinates are kept as text; "" means none has been saved.
        return prefs.getString("user_longitude", "");
    }

    public void setLongitude(String userLongitude) {
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("user_longitude", userLongitude);

        editor.commit();
    }

    public String getLatitude() {

        return prefs.getString("user_latitude", "");
    }

    public void setLatitude(String userLatitude) {
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("user_latitude", userLatitude);

        editor.commit();
    }

    /**
     * kt 提醒时间
     */
    public long getExpireTime() {
        // Reads reminder_time_kt, which setLastTipTime writes; returns 0 if it was never set.
        return prefs.getLong("reminder_time_kt", 0);
    }

    public void setLastTipTime(long time) {
        SharedPreferences.Editor editor = prefs.edit();

        editor.putLong("reminder_time_kt", time);

        editor.commit();
    }

    /**
     * ky 提醒时间
     */
    public long getRecordTime() {
        // Reads reminder_time_ky, which saveCloseTime writes; returns 0 if it was never set.
        return prefs.getLong("reminder_time_ky", 0);
    }

    public void saveCloseTime(long time) {
        SharedPreferences.Editor editor = prefs.edit();

        editor.putLong("reminder_time_ky", time);

        editor.commit();
    }

    /**
     * Removes only the province, city location and coordinates, in one commit; user id, token,
     * selected city and the flags stay.
     */
    public void clearCache() {
        SharedPreferences.Editor editor = prefs.edit();

        editor.remove("user_province");
        editor.remove("user_city_location");
        editor.remove("user_longitude");
        editor.remove("user_latitude");

        editor.commit();
    }

}
