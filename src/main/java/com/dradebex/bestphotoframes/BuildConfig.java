package com.dradebex.bestphotoframes;

public final class BuildConfig {

  public static final String Admob_Banner2 = "YOUR_ADMOB_AD_UNIT_ID";
  public static final String Admob_Native_Interstial2 = "YOUR_ADMOB_AD_UNIT_ID";
  public static final String Admob_Native_Interstitial_Rewarded = "xxx";
  public static final String More_Apps = "Example Studio";

  public static final String More_Apps_Uri = "https://play.google.com/store/apps/developer?id=ExampleDeveloper";

  public static final String Iron_Source="YOUR_IRONSOURCE_APP_KEY";
  public static final String Iron_Source_key = "YOUR_IRONSOURCE_APP_KEY";
  public static final String AdMob_App_Open = "YOUR_ADMOB_AD_UNIT_ID";
  public static final String AdMob_App_Open_Resume = "YOUR_ADMOB_AD_UNIT_ID";
  public static final String AdMob_App_Open_Resume2 = "YOUR_ADMOB_AD_UNIT_ID";
  public static final String AdMob_Native_Resume = "YOUR_ADMOB_AD_UNIT_ID";
  public static final String AdMob_Rewarded_Interstitial = "xxx";
  public static final String AdMob_Rewarded_Interstitial2 = "xxx";

  public static final String PPlink = "https://privacy.example/policy";

  public static final String ADMOB_EXIT_BANNER = "YOUR_ADMOB_AD_UNIT_ID";
  public static final String ADMOB_EXIT_BANNER2 = "YOUR_ADMOB_AD_UNIT_ID";
  public static final String ADMOB_EXIT_NATIVE = "YOUR_ADMOB_AD_UNIT_ID";

  public static final String FB_EXIT_BANNER = "xxx";
  public static final String FB_EXIT_NATIVE = "xxx";
  public static final String FB_NATIVE_INTERSTITIAL = "xxx";


  public static final int VERSION_CODE = 47;
  public static final String VERSION_NAME = "47.0";
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bestframes.flowersphoto";
  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "s04_Flowers_Photo_Frames";
  public static final String MarketLink = "https://play.google.com/store/apps/developer?id=ExampleDeveloper";
  public static final String FontDefault = "Raleway-Light.ttf";
  public static final String cross1 = "Birthday Photo Frames";
  public static final String cross2 = "Coffee Cup Photo Frames";
  public static final String cross3 = "Love Photo Frames";
  public static final String crossLink1 = "com.bestframes.birthdayphoto";
  public static final String crossLink2 = "com.bestframes.coffeecupphoto";
  public static final String crossLink3 = "com.bestframes.lovephoto";
  public static final String Admob_Interstitial = "YOUR_ADMOB_AD_UNIT_ID";
  public static final String Admob_Interstitial2 = "YOUR_ADMOB_AD_UNIT_ID";
  public static final String Admob_Native_Interstial = "YOUR_ADMOB_AD_UNIT_ID";
  public static final String Admob_Banner = "YOUR_ADMOB_AD_UNIT_ID";
  public static final String Admob_Rewarded_Video = "YOUR_ADMOB_AD_UNIT_ID";
  public static final String idZaKrospromociju = "pf02";
  public static final String Admob_Rewarded_Video2 = "xxx";
  public static final String AdmobNativeList = "YOUR_ADMOB_AD_UNIT_ID";
  public static final String AdmobNativeList2 = "YOUR_ADMOB_AD_UNIT_ID";
  public static final String AdmobNativeBanner = "YOUR_ADMOB_AD_UNIT_ID";
  public static final String Flurry_key = "YOUR_FLURRY_API_KEY";
  public static final String Font_extra_1 = "Raleway-Regular.ttf";
  public static final int maxPic = 30;
  public static final int portrait = 999;
  public static final boolean IS_CHILD = false;
  public static final boolean IS_FAMILY = false;

  public static final String house_title_1 = "Waterfall Photo Frames";
  public static final String house_title_2 = "Bikini Suit Photo Montage";
  public static final String house_title_3 = "Birthday Photo Frames";
  public static final String house_link_1 = "com.photoframeapps.waterfallphoto";
  public static final String house_link_2 = "com.photoframeapps.bikinisuitphotomontage";
  public static final String house_link_3 = "com.photoframeapps.birthday.photo";
}
