package com.zenvivel.hgame;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zenvivel.hgame.ld";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
  public static final String INDEX_URL = "\thttp://dl.portal.example/hdpt/ldgame/appid/102100/gameid/100220";
  public static final String GAME_ID = "100220";
  public static final String PT = "";
  public static final String APP_ID = "102100";
  public static final String GAME = "woool";
  public static final String THIRD_PT = "ld";
  public static final String GAME_NAME = "传奇世界H5";
  public static final String ORIENTATION = "portrait";
}
