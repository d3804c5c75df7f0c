/*
 * Saves and reads app settings and per-profile fields in the private SharedPreferences file
 * "my.config", with one static getter and setter per value. Each call reopens the file through the
 * Context it is given. Each setter saves with commit(), which writes synchronously, and its
 * boolean result is ignored. Profile fields build their key by appending the pid argument directly
 * to a fixed prefix, so each pid gets its own entry. String getters return "" when nothing is
 * stored, so an empty value and a missing one look the same.
 */
package com.belvenix.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

public class AppPrefs {

    /**
     * Key names inside my.config. Renaming one leaves values saved under the old name unreachable
     * through these methods.
     */
    private static final String PREF_LOGIN_STATE = "login_state";
    private static final String PREF_USER_NAME = "user_name";
    private static final String PREF_NICK_NAME = "nick_name";
    private static final String PREF_USER_HEAD = "user_head";
    private static final String PREF_USER_MOBILE = "user_mobile";
    private static final String PREF_CHANNEL = "channel";
    private static final String PREF_CFLAG = "cflag";
    private static final String PREF_PIC = "pic";
    private static final String PREF_DURATION = "duration";
    private static final String PREF_UPDATE_TIPS = "updatetips";
    private static final String PREF_SHAKE_VOICE = "shakevoice";
    private static final String PREF_PATH_IDS = "pathids";
    private static final String PREF_UGCPHONE = "ugcphone";
    private static final String PREF_UGCCONTENT = "ugccontent";
    private static final String PREF_SHOW_TIPS = "showvideotips";
    private static final String PREF_VIS_IMEI = "visimei";
    private static final String PREF_VIDEOTITLE = "videotitle";
    private static final String PREF_AGAINSTCONTENT = "againstcontent";
    private static final String PREF_AGAINSTPHONE = "againstphone";
    private static final String PREF_FANGYAN = "fangyan";
    private static final String PREF_TECHANG = "techang";
    private static final String PREF_ADDRESS = "address";
    private static final String PREF_AGE = "age";
    private static final String PREF_ZHIYE = "zhiye";
    private static final String PREF_MARRIGEHISTORY = "marrigehistory";
    private static final String PREF_CHILDNUM = "childnum";
    private static final String PREF_INTRODUCTION = "introduction";
    private static final String PREF_TRUENAME = "truename";

    /**
     * Returns -100 until setLoginState has stored something, so -100 means the state was never
     * written. Any stored int, negative ones included, comes back unchanged.
     */
    public static int getLoginState(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences("my.config", Context.MODE_PRIVATE);
        return sp.getInt(PREF_LOGIN_STATE, -100);
    }

    public static void setLoginState(Context ctx, int state) {
        SharedPreferences.Editor sp = ctx.getSharedPreferences("my.config", Context.MODE_PRIVATE).edit();
        sp.putInt(PREF_LOGIN_STATE, state);
        sp.commit();
    }

    /**
     * The key is the prefix plus the pid with no separator. For example, pid "42" reads
     * "truename42", and a null pid reads "truenamenull" through string concatenation.
     */
    public static String getTrueName(Context ctx, String pid) {
        final String prefKey = PREF_TRUENAME + pid;
        SharedPreferences sp = ctx.getSharedPreferences("my.config", Context.MODE_PRIVATE);
        return sp.getString(prefKey, "");
    }

    /**
     * Writes under the same prefix+pid key that getTrueName reads, so the reader and the writer
     * must be given the same pid.
     */
    public static void setTrueName(Context ctx, String name, String pid) {
        final String prefKey = PREF_TRUENAME + pid;
        SharedPreferences.Editor sp = ctx.getSharedPreferences("my.config", Context.MODE_PRIVATE).edit();
        sp.putString(prefKey, name);
        sp.commit();
    }

    /**
     * Uses the same prefix+pid scheme as the name pair, keyed by "introduction".
     */
    public static String getIntroduction(Context ctx, String pid) {
        final String prefKey = PREF_INTRODUCTION + pid;
        SharedPreferences sp = ctx.getSharedPreferences("my.config", Context.MODE_PRIVATE);
        return sp.getString(prefKey, "");
    }

    public static void setIntroduction(Context ctx, String introduction, String pid) {
        final String prefKey = PREF_INTRODUCTION + pid;
        SharedPreferences.Editor sp = ctx.getSharedPreferences("my.config", Context.MODE_PRIVATE).edit();
        sp.putString(prefKey, introduction);
        sp.commit();
    }

    /**
     * The child count is kept as a string and never parsed here. Callers that need a number must
     * also handle the "" returned when nothing is set.
     */
    public static String getChildNum(Context ctx, String pid) {
        final String prefKey = PREF_CHILDNUM + pid;
        SharedPreferences sp = ctx.getSharedPreferences("my.config", Context.MODE_PRIVATE);
        return sp.getString(prefKey, "");
    }

    public static void setChildNum(Context ctx, String childNum, String pid) {
        final String prefKey = PREF_CHILDNUM + pid;
        SharedPreferences.Editor sp = ctx.getSharedPreferences("my.config", Context.MODE_PRIVATE).edit();
        sp.putString(prefKey, childNum);
        sp.commit();
    }

    /**
     * Keyed by the "marrigehistory" prefix spelled as in the constant. Entries written under any
     * other spelling are not found.
     */
    public static String getMarriageHistory(Context ctx, String pid) {
        final String prefKey = PREF_MARRIGEHISTORY + pid;
        SharedPreferences sp = ctx.getSharedPreferences("my.config", Context.MODE_PRIVATE);
        return sp.getString(prefKey, "");
    }

    public static void setMarriageHistory(Context ctx, String marriageHistory, String pid) {
        final String prefKey = PREF_MARRIGEHISTORY + pid;
        SharedPreferences.Editor sp = ctx.getSharedPreferences("my.config", Context.MODE_PRIVATE).edit();
        sp.putString(prefKey, marriageHistory);
        sp.commit();
    }

    /**
     * The age is stored as text. A caller that parses it must handle "" for a pid that has no age
     * yet.
     */
    public static String getAge(Context ctx, String pid) {
        final String prefKey = PREF_AGE + pid;
        SharedPreferences sp = ctx.getSharedPreferences("my.config", Context.MODE_PRIVATE);
        return sp.getString(prefKey, "");
    }

    public static void setAge(Context ctx, String age, String pid) {
        final String prefKey = PREF_AGE + pid;
        SharedPreferences.Editor sp = ctx.getSharedPreferences("my.config", Context.MODE_PRIVATE).edit();
        sp.putString(prefKey, age);
        sp.commit();
    }

    public static String getZhiye(Context ctx, String pid) {
        final String prefKey = PREF_ZHIYE + pid;
        SharedPreferences sp = ctx.getSharedPreferences("my.config", Context.MODE_PRIVATE);
        return sp.getString(prefKey, "");
    }

    public static void setZhiye(Context ctx, String zhiye, String pid) {
        final String prefKey = PREF_ZHIYE + pid;
        SharedPreferences.Editor sp = ctx.getSharedPreferences("my.config", Context.MODE_PRIVATE).edit();
        sp.putString(prefKey, zhiye);
        sp.commit();
    }

    /**
     * Reads the "fangyan"+pid entry, which only setFangyan writes.
     */
    public static String getFangyan(Context ctx, String pid) {
        final String prefKey = PREF_FANGYAN + pid;
        SharedPreferences sp = ctx.getSharedPreferences("my.config", Context.MODE_PRIVATE);
        return sp.getString(prefKey, "");
    }

    /**
     * Reads the "techang"+pid entry rather than the fangyan one. Its writer is setFangyanForKey,
     * so this pair and getFangyan/setFangyan hold independent values per pid.
     */
    public static String getFangyanAlt(Context ctx, String pid) {
        final String prefKey = PREF_TECHANG + pid;
        SharedPreferences sp = ctx.getSharedPreferences("my.config", Context.MODE_PRIVATE);
        return sp.getString(prefKey, "");
    }

    public static void setFangyan(Context ctx, String fangyan, String pid) {
        final String prefKey = PREF_FANGYAN + pid;
        SharedPreferences.Editor sp = ctx.getSharedPreferences("my.config", Context.MODE_PRIVATE).edit();
        sp.putString(prefKey, fangyan);
        sp.commit();
    }

    /**
     * Stores its argument under "techang"+pid, where getFangyanAlt finds it. getFangyan does not
     * see this value.
     */
    public static void setFangyanForKey(Context ctx, String fangyan, String pid) {
        final String prefKey = PREF_TECHANG + pid;
        SharedPreferences.Editor sp = ctx.getSharedPreferences("my.config", Context.MODE_PRIVATE).edit();
        sp.putString(prefKey, fangyan);
        sp.commit();
    }

    /**
     * The address, video title and "against" pairs below all follow the prefix+pid pattern, and
     * each getter defaults to "".
     */
    public static String getAddress(Context ctx, String pid) {
        final String prefKey = PREF_ADDRESS + pid;
        SharedPreferences sp = ctx.getSharedPreferences("my.config", Context.MODE_PRIVATE);
        return sp.getString(prefKey, "");
    }

    public static void setAddress(Context ctx, String address, String pid) {
        final String prefKey = PREF_ADDRESS + pid;
        SharedPreferences.Editor sp = ctx.getSharedPreferences("my.config", Context.MODE_PRIVATE).edit();
        sp.putString(prefKey, address);
        sp.commit();
    }

    public static String getVideoTitle(Context ctx, String pid) {
        final String prefKey = PREF_VIDEOTITLE + pid;
        SharedPreferences sp = ctx.getSharedPreferences("my.config", Context.MODE_PRIVATE);
        return sp.getString(prefKey, "");
    }

    public static void setVideoTitle(Context ctx, String videoTitle, String pid) {
        final String prefKey = PREF_VIDEOTITLE + pid;
        SharedPreferences.Editor sp = ctx.getSharedPreferences("my.config", Context.MODE_PRIVATE).edit();
        sp.putString(prefKey, videoTitle);
        sp.commit();
    }

    public static String getAgainstContent(Context ctx, String pid) {
        final String prefKey = PREF_AGAINSTCONTENT + pid;
        SharedPreferences sp = ctx.getSharedPreferences("my.config", Context.MODE_PRIVATE);
        return sp.getString(prefKey, "");
    }

    public static void setAgainstContent(Context ctx, String againstContent, String pid) {
        final String prefKey = PREF_AGAINSTCONTENT + pid;
        SharedPreferences.Editor sp = ctx.getSharedPreferences("my.config", Context.MODE_PRIVATE).edit();
        sp.putString(prefKey, againstContent);
        sp.commit();
    }

    public static String getAgainstPhone(Context ctx, String pid) {
        final String prefKey = PREF_AGAINSTPHONE + pid;
        SharedPreferences sp = ctx.getSharedPreferences("my.config", Context.MODE_PRIVATE);
        return sp.getString(prefKey, "");
    }

    public static void setAgainstPhone(Context ctx, String againstPhone, String pid) {
        final String prefKey = PREF_AGAINSTPHONE + pid;
        SharedPreferences.Editor sp = ctx.getSharedPreferences("my.config", Context.MODE_PRIVATE).edit();
        sp.putString(prefKey, againstPhone);
        sp.commit();
    }

    /**
     * A single global key shared by all profiles. The getter returns "" until the setter runs, so
     * the caller has to read empty as "never set".
     */
    public static String getShowVideoTips(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences("my.config", Context.MODE_PRIVATE);
        return sp.getString(PREF_SHOW_TIPS, "");
    }

    public static void setShowVideoTips(Context ctx, String tips) {
        SharedPreferences.Editor sp = ctx.getSharedPreferences("my.config", Context.MODE_PRIVATE).edit();
        sp.putString(PREF_SHOW_TIPS, tips);
        sp.commit();
    }

    /**
     * A global entry, not per pid, holding whatever string setVisImei was last given.
     */
    public static String getVisImei(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences("my.config", Context.MODE_PRIVATE);
        return sp.getString(PREF_VIS_IMEI, "");
    }

    public static void setVisImei(Context ctx, String imei) {
        SharedPreferences.Editor sp = ctx.getSharedPreferences("my.config", Context.MODE_PRIVATE).edit();
        sp.putString(PREF_VIS_IMEI, imei);
        sp.commit();
    }

    /**
     * The UGC phone and content pairs are per pid, so different pids never overwrite each other's
     * drafts.
     */
    public static String getUgcPhone(Context ctx, String pid) {
        final String prefKey = PREF_UGCPHONE + pid;
        SharedPreferences sp = ctx.getSharedPreferences("my.config", Context.MODE_PRIVATE);
        return sp.getString(prefKey, "");
    }

    public static void setUgcPhone(Context ctx, String phone, String pid) {
        final String prefKey = PREF_UGCPHONE + pid;
        SharedPreferences.Editor sp = ctx.getSharedPreferences("my.config", Context.MODE_PRIVATE).edit();
        sp.putString(prefKey, phone);
        sp.commit();
    }

    public static String getUgcContent(Context ctx, String pid) {
        final String prefKey = PREF_UGCCONTENT + pid;
        SharedPreferences sp = ctx.getSharedPreferences("my.config", Context.MODE_PRIVATE);
        return sp.getString(prefKey, "");
    }

    public static void setUgcContent(Context ctx, String content, String pid) {
        final String prefKey = PREF_UGCCONTENT + pid;
        SharedPreferences.Editor sp = ctx.getSharedPreferences("my.config", Context.MODE_PRIVATE).edit();
        sp.putString(prefKey, content);
        sp.commit();
    }

    public static void setShakeVoice(Context ctx, boolean open) {
        SharedPreferences.Editor sp = ctx.getSharedPreferences("my.config", Context.MODE_PRIVATE).edit();
        sp.putBoolean(PREF_SHAKE_VOICE, open);
        sp.commit();
    }

    /**
     * Defaults to true, so the option counts as on until setShakeVoice(false) is saved.
     */
    public static boolean getShakeVoice(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences("my.config", Context.MODE_PRIVATE);
        return sp.getBoolean(PREF_SHAKE_VOICE, true);
    }

    /**
     * Joins every view's tag through string concatenation and puts a '#' after each one, so tags 3
     * and 7 give "3#7#". A null tag is written as "null". A null array element throws
     * NullPointerException before anything is saved.
     */
    public static void savePathIds(Context ctx, View[] figureView) {
        SharedPreferences.Editor sp = ctx.getSharedPreferences("my.config", Context.MODE_PRIVATE).edit();
        // Starts empty, so a null or zero-length array stores "", which getPathIds then reports as
        // null.
        String pathIds = "";

        if (figureView != null && figureView.length > 0) {
            for (int i = 0; i < figureView.length; i++) {
                pathIds += figureView[i].getTag() + "#";
            }
        }
        sp.putString(PREF_PATH_IDS, pathIds);
        sp.commit();
    }

    /**
     * Splits the stored string on '#'. String.split drops trailing empty strings, so "3#7#"
     * returns ["3","7"], and a tag that itself contains '#' comes back as two entries.
     */
    public static String[] getPathIds(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences("my.config", Context.MODE_PRIVATE);
        String pathIds = sp.getString(PREF_PATH_IDS, "");

        // Returns null rather than an empty array when nothing is stored, so callers must check
        // for null first.
        return !pathIds.equals("") ? pathIds.split("#") : null;
    }

    /**
     * Returns 0 until setUpdateTips stores another value.
     */
    public static int getUpdateTips(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences("my.config", Context.MODE_PRIVATE);
        return sp.getInt(PREF_UPDATE_TIPS, 0);
    }

    public static void setUpdateTips(Context ctx, int tips) {
        SharedPreferences.Editor sp = ctx.getSharedPreferences("my.config", Context.MODE_PRIVATE).edit();
        sp.putInt(PREF_UPDATE_TIPS, tips);
        sp.commit();
    }

    /**
     * Duration, picture, cflag, channel and the user fields each use one fixed key shared by all
     * profiles, and return "" when unset.
     */
    public static String getDuration(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences("my.config", Context.MODE_PRIVATE);
        return sp.getString(PREF_DURATION, "");
    }

    public static void setDuration(Context ctx, String duration) {
        SharedPreferences.Editor sp = ctx.getSharedPreferences("my.config", Context.MODE_PRIVATE).edit();
        sp.putString(PREF_DURATION, duration);
        sp.commit();
    }

    public static String getPic(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences("my.config", Context.MODE_PRIVATE);
        return sp.getString(PREF_PIC, "");
    }

    public static void setPic(Context ctx, String pic) {
        SharedPreferences.Editor sp = ctx.getSharedPreferences("my.config", Context.MODE_PRIVATE).edit();
        sp.putString(PREF_PIC, pic);
        sp.commit();
    }

    public static String getCflag(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences("my.config", Context.MODE_PRIVATE);
        return sp.getString(PREF_CFLAG, "");
    }

    public static void setCflag(Context ctx, String cflag) {
        SharedPreferences.Editor sp = ctx.getSharedPreferences("my.config", Context.MODE_PRIVATE).edit();
        sp.putString(PREF_CFLAG, cflag);
        sp.commit();
    }

    public static String getChannel(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences("my.config", Context.MODE_PRIVATE);
        return sp.getString(PREF_CHANNEL, "");
    }

    public static void setChannel(Context ctx, String channel) {
        SharedPreferences.Editor sp = ctx.getSharedPreferences("my.config", Context.MODE_PRIVATE).edit();
        sp.putString(PREF_CHANNEL, channel);
        sp.commit();
    }

    public static String getUserMobile(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences("my.config", Context.MODE_PRIVATE);
        return sp.getString(PREF_USER_MOBILE, "");
    }

    public static void setUserMobile(Context ctx, String mobile) {
        SharedPreferences.Editor sp = ctx.getSharedPreferences("my.config", Context.MODE_PRIVATE).edit();
        sp.putString(PREF_USER_MOBILE, mobile);
        sp.commit();
    }

    public static String getUserHead(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences("my.config", Context.MODE_PRIVATE);
        return sp.getString(PREF_USER_HEAD, "");
    }

    public static void setUserHead(Context ctx, String head) {
        SharedPreferences.Editor sp = ctx.getSharedPreferences("my.config", Context.MODE_PRIVATE).edit();
        sp.putString(PREF_USER_HEAD, head);
        sp.commit();
    }

    public static String getNickName(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences("my.config", Context.MODE_PRIVATE);
        return sp.getString(PREF_NICK_NAME, "");
    }

    public static void setNickName(Context ctx, String nick) {
        SharedPreferences.Editor sp = ctx.getSharedPreferences("my.config", Context.MODE_PRIVATE).edit();
        sp.putString(PREF_NICK_NAME, nick);
        sp.commit();
    }

    public static String getUserName(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences("my.config", Context.MODE_PRIVATE);
        return sp.getString(PREF_USER_NAME, "");
    }

    public static void setUserName(Context ctx, String username) {
        SharedPreferences.Editor sp = ctx.getSharedPreferences("my.config", Context.MODE_PRIVATE).edit();
        sp.putString(PREF_USER_NAME, username);
        sp.commit();
    }
}
