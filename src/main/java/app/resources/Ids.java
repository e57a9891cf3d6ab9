/*
 * Holds one public static int per name, with values that strictly rise in declaration order from
 * 2131230814 to 2131231385, so no two fields share a value and comparing with == picks out one
 * field. None is final, so the fields are not compile-time constants: they cannot be case labels,
 * and a reassignment anywhere is seen by every reader.
 */
package app.resources;

/**
 * Abstract and holding only static fields, so it is used through the class name and never needs an
 * instance.
 */
public abstract class Ids {

  /**
   * Values are literals, so inserting or deleting a field shifts none of the others.
   */
  public static int background = 2131230814;

  /**
   * Layouts also has a browser_action field, with the different value 2131427357, so qualify the
   * name by class when both are imported.
   */
  public static int browser_action = 2131230827;

  public static int browser_action_badge = 2131230828;

  public static int browser_action_badge_background = 2131230829;

  public static int browser_action_icon = 2131230830;

  public static int container = 2131230860;

  public static int gecko_view = 2131230943;

  public static int main = 2131230992;

  public static int page_progress = 2131231092;

  public static int tabs_button = 2131231282;

  public static int toolbar = 2131231319;

  public static int toolbar_layout = 2131231320;

  public static int url_bar = 2131231339;

  /**
   * From here to the last field the values run without gaps, 2131231352 through 2131231385, one
   * per field for 34 fields.
   */
  public static int web_authentication_form_dialog__title = 2131231352;

  public static int web_authentication_form_dialog_background = 2131231353;

  public static int web_authentication_form_dialog_cancel_button = 2131231354;

  public static int web_authentication_form_dialog_login = 2131231355;

  public static int web_authentication_form_dialog_ok_button = 2131231356;

  public static int web_authentication_form_dialog_password = 2131231357;

  public static int web_browser_fragment_clearable_edittext_layout = 2131231358;

  public static int web_browser_fragment_new_button_back_bottom = 2131231359;

  public static int web_browser_fragment_new_button_back_top = 2131231360;

  public static int web_browser_fragment_new_button_forward_bottom = 2131231361;

  public static int web_browser_fragment_new_button_forward_top = 2131231362;

  public static int web_browser_fragment_new_button_refresh_bottom = 2131231363;

  public static int web_browser_fragment_new_button_refresh_bottom_progressbar = 2131231364;

  public static int web_browser_fragment_new_button_refresh_bottom_progressbar_image = 2131231365;

  public static int web_browser_fragment_new_button_refresh_top = 2131231366;

  public static int web_browser_fragment_new_button_refresh_top_progressbar = 2131231367;

  public static int web_browser_fragment_new_button_refresh_top_progressbar_image = 2131231368;

  public static int web_browser_fragment_new_button_shield = 2131231369;

  public static int web_browser_fragment_new_button_star = 2131231370;

  public static int web_browser_fragment_new_clear_button = 2131231371;

  public static int web_browser_fragment_new_favicon = 2131231372;

  public static int web_browser_fragment_new_horizontal_loading_progressbar = 2131231373;

  public static int web_browser_fragment_new_navigation_bar = 2131231374;

  public static int web_browser_fragment_new_navigation_bar_2 = 2131231375;

  public static int web_browser_fragment_new_url_edit_text = 2131231376;

  public static int web_browser_fragment_new_web_view = 2131231377;

  /**
   * Strings declares a field with this same name but value 2131820909, so a static import of both
   * classes makes the simple name ambiguous; qualify it with the class.
   */
  public static int web_initial_fragment_search_on_internet = 2131231378;

  public static int web_initial_fragment_select_bookmark = 2131231379;

  public static int web_initial_fragment_surf_on_internet = 2131231380;

  public static int web_search_internet_fragment_list_item_description = 2131231381;

  public static int web_search_internet_fragment_list_item_favicon = 2131231382;

  public static int web_search_internet_fragment_list_item_image = 2131231383;

  public static int web_search_internet_fragment_list_item_title = 2131231384;

  public static int web_select_bookmark_fragment_buttons_mode_switcher = 2131231385;
}
