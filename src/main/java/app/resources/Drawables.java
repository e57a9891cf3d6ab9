/*
 * Holds one public static int per name, with literal values rising in declaration order from
 * 2131165303 to 2131165667; none is final, so none is a compile-time constant or a valid switch
 * case label, and a reassignment anywhere is seen by every reader.
 */
package app.resources;

/**
 * Abstract and made only of static fields, so it is read through the class name and never needs an
 * instance.
 */
public abstract class Drawables {

  /**
   * Each value is a literal, so adding, removing or reordering fields changes no other value.
   */
  public static int alert_camera = 2131165303;

  public static int alert_mic = 2131165304;

  public static int alert_mic_camera = 2131165305;

  public static int ic_crash = 2131165390;

  public static int ic_status_logo = 2131165407;

  public static int logo = 2131165425;

  public static int navbar_button_icon_web = 2131165498;

  public static int navbar_button_icon_web_bookmark = 2131165499;

  public static int navbar_button_icon_web_bookmark_shield = 2131165501;

  public static int navbar_button_icon_web_bookmark_shield_off = 2131165502;

  public static int navbar_button_icon_web_bookmark_shield_on = 2131165503;

  public static int navbar_button_icon_web_bookmark_star = 2131165504;

  public static int navbar_button_icon_web_directory = 2131165505;

  public static int navbar_button_icon_web_search = 2131165506;

  public static int navbar_button_icon_web_surf = 2131165507;

  public static int rounded_bg = 2131165600;

  public static int rounded_bg_white = 2131165601;

  public static int tab_number_background = 2131165647;

  public static int url_seldelin_com = 2131165658;

  public static int url_seldelin_com_help = 2131165659;

  public static int url_google_com = 2131165660;

  public static int web_app_icon = 2131165661;

  public static int web_app_stub_image = 2131165662;

  public static int web_big_button = 2131165663;

  public static int web_big_button_bookmark = 2131165664;

  public static int web_big_button_directory = 2131165665;

  public static int web_big_button_search = 2131165666;

  public static int web_big_button_surf = 2131165667;
}
