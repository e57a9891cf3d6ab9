/*
 * Holds one public static int per name, with literal values that strictly rise in declaration
 * order from 2131820622 to 2131820946, so every field has a distinct value. None is final, so none
 * is a compile-time constant or a valid switch case label, and reassigning one changes what every
 * later reader sees.
 */
package app.resources;

/**
 * Abstract and made only of static fields, so callers read it through the class name.
 */
public abstract class Strings {

  /**
   * The first three values are consecutive, 2131820622 to 2131820624, and then the sequence jumps
   * to 2131820903.
   */
  public static int fas_arrow_left = 2131820622;

  public static int fas_arrow_right = 2131820623;

  public static int fas_globe = 2131820624;

  /**
   * From here to the end the values are consecutive: 44 fields cover 2131820903 through
   * 2131820946, so the last is the first plus 43.
   */
  public static int web_app_name = 2131820903;

  public static int web_authentication_form_dialog_login_hint = 2131820904;

  public static int web_authentication_form_dialog_password_hint = 2131820905;

  /**
   * Ids has the similar web_authentication_form_dialog__title, spelled with two underscores and
   * holding 2131231352, a different value from this one.
   */
  public static int web_authentication_form_dialog_title = 2131820906;

  public static int web_browser_fragment_bookmark_added = 2131820907;

  public static int web_initial_fragment_navbar_title = 2131820908;

  /**
   * Ids has a field of the same name holding 2131231378, so code that static-imports both classes
   * must qualify this name.
   */
  public static int web_initial_fragment_search_on_internet = 2131820909;

  public static int web_initial_fragment_select_bookmark = 2131820910;

  public static int web_initial_fragment_surf_on_internet = 2131820911;

  public static int web_initial_fragment_title = 2131820912;

  public static int web_lightning_browser_fragment_download = 2131820913;

  public static int web_lightning_browser_fragment_form_resubmission_message = 2131820914;

  public static int web_lightning_browser_fragment_form_resubmission_title = 2131820915;

  public static int web_lightning_browser_fragment_location_dialog_message = 2131820916;

  public static int web_lightning_browser_fragment_location_dialog_title = 2131820917;

  public static int web_lightning_browser_fragment_location_turn_on_question = 2131820918;

  public static int web_lightning_browser_fragment_long_press_image_message = 2131820919;

  public static int web_lightning_browser_fragment_long_press_link_copy_to_clipboard = 2131820920;

  public static int web_lightning_browser_fragment_long_press_link_copy_to_clipboard_confirmation = 2131820921;

  public static int web_lightning_browser_fragment_long_press_link_message = 2131820922;

  public static int web_lightning_browser_fragment_protection_disable_action = 2131820923;

  public static int web_lightning_browser_fragment_protection_disabled_message = 2131820924;

  public static int web_lightning_browser_fragment_protection_disabled_title = 2131820925;

  public static int web_lightning_browser_fragment_protection_enable_action = 2131820926;

  public static int web_lightning_browser_fragment_protection_enabled_message = 2131820927;

  public static int web_lightning_browser_fragment_protection_enabled_title = 2131820928;

  public static int web_lightning_browser_fragment_search_hint = 2131820929;

  public static int web_lightning_browser_fragment_select_file_chooser_title = 2131820930;

  public static int web_lightning_browser_fragment_web_site_certificate_error = 2131820931;

  /**
   * As declared, the value ranges of Drawables, Ids, Layouts, Strings and the Styleables arrays do
   * not overlap, so a value alone tells which of these classes it came from.
   */
  public static int web_search_internet_fragment_input_text = 2131820932;

  public static int web_search_internet_fragment_list_title = 2131820933;

  public static int web_search_internet_fragment_navbar_title = 2131820934;

  public static int web_search_internet_fragment_title = 2131820935;

  public static int web_select_bookmark_fragment_add_bookmark_ask_confirmation = 2131820936;

  public static int web_select_bookmark_fragment_buttons_mode_delete_bookmarks = 2131820937;

  public static int web_select_bookmark_fragment_buttons_mode_use_bookmarks = 2131820938;

  public static int web_select_bookmark_fragment_delete_bookmark_ask_confirmation = 2131820939;

  public static int web_select_bookmark_fragment_delete_bookmark_confirmation = 2131820940;

  public static int web_select_bookmark_fragment_input_text = 2131820941;

  public static int web_select_bookmark_fragment_list_title_mode_delete_bookmarks = 2131820942;

  public static int web_select_bookmark_fragment_list_title_mode_use_bookmarks = 2131820943;

  public static int web_select_bookmark_fragment_navbar_title = 2131820944;

  public static int web_select_bookmark_fragment_title = 2131820945;

  /**
   * At 2131820946 this is the highest value in the class; a new field needs its own literal, since
   * none is computed from its neighbours.
   */
  public static int web_select_bookmark_fragment_waiting_message = 2131820946;
}
