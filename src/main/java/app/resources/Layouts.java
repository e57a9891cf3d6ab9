/*
 * Holds nine public static, non-final int fields whose literal values rise in declaration order
 * from 2131427356 to 2131427480; being non-final, none can serve as a switch case label.
 */
package app.resources;

public abstract class Layouts {

  public static int activity_settings = 2131427356;

  public static int browser_action = 2131427357;

  public static int browser_action_popup = 2131427358;

  public static int geckoview_activity = 2131427375;

  public static int web_authentication_form_dialog = 2131427476;

  public static int web_browser_fragment_new = 2131427477;

  public static int web_initial_fragment = 2131427478;

  public static int web_search_internet_fragment_list_item = 2131427479;

  public static int web_select_bookmark_fragment_buttons = 2131427480;
}
