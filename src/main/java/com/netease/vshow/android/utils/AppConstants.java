/*
 * Holds app-wide switches and lookup tables: the test, tracking and debug flags, a logout
 * endpoint, a list of indexes, email domain suffixes and honor title labels.
 */
package com.netease.vshow.android.utils;

public class AppConstants {
    /**
     * These flags and logoutUrl are non-final static fields, so any code can change them at run
     * time, and every later reader sees the new value.
     */
    public static boolean testEnabled = false;
    public static boolean trackingEnabled = true;
    public static boolean debugEnabled = false;
    public static String logoutUrl = "http://www.liveapp.example/api/logout";
    /**
     * Each element equals its own position, running from 0 to 30.
     */
    public static final int[] indexes = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30 };
    public static final String[] emailSuffixes = new String[] { "@163.com", "@126.com", "@vip.163.com", "@vip.126.com", "@yeah.net", "@qq.com", "@gmail.com", "@sina.com", "@hotmail.com" };
    /**
     * The array position selects a title. The two last groups each carry numbered suffixes from 1
     * to 20.
     */
    public static final String[] honorTitles = new String[] { "屌丝", "1富", "2富", "3富", "4富", "5富", "6富", "7富", "8富", "9富", "10富", "男爵", "子爵", "伯爵",
            "侯爵", "公爵", "郡公", "国公", "王爵", "藩王", "郡王", "亲王", "国王", "帝王", "皇帝", "天君",
            "帝君", "圣君", "主君", "仙君", "神", "超神1", "超神2", "超神3", "超神4", "超神5", "超神6", "超神7", "超神8", "超神9", "超神10", "超神11", "超神12",
            "超神13", "超神14", "超神15", "超神16", "超神17", "超神18", "超神19", "超神20", "众神1", "众神2", "众神3", "众神4", "众神5", "众神6", "众神7", "众神8",
            "众神9", "众神10", "众神11", "众神12", "众神13", "众神14", "众神15", "众神16", "众神17", "众神18", "众神19", "众神20",        };
}
