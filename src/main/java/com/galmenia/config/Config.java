/*
 * Keeps four static strings, each starting empty, shared by every user of the class.
 */
package com.galmenia.config;

public class Config {

    public Config(){}

    public static String title="";
    public static String content="";
    public static String imageUrl="";
    public static String gameUrl="";

}
