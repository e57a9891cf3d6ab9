/*
 * Holds named int identifiers as public static fields of an abstract class, read through the class
 * without any instance. The fields are not final, so any code can reassign one at run time.
 * Declaration order follows the names sorted as text, and the values rise strictly down the list.
 */
package app.ids;

public abstract class Ids {
    /**
     * Sits one below accessibility_custom_action_0, directly before the run of custom action ids.
     */
    public static int accessibility_action_clickable_span = 0x7f080010;
    /**
     * The 32 custom action ids, suffixes 0 to 31, take consecutive values from here up to
     * accessibility_custom_action_9; because names sort as text, a suffix is not an offset: _1 is
     * one above _0, but _10 is two above it.
     */
    public static int accessibility_custom_action_0 = 0x7f080011;
    public static int accessibility_custom_action_1 = 0x7f080012;
    public static int accessibility_custom_action_10 = 0x7f080013;
    public static int accessibility_custom_action_11 = 0x7f080014;
    public static int accessibility_custom_action_12 = 0x7f080015;
    public static int accessibility_custom_action_13 = 0x7f080016;
    public static int accessibility_custom_action_14 = 0x7f080017;
    public static int accessibility_custom_action_15 = 0x7f080018;
    public static int accessibility_custom_action_16 = 0x7f080019;
    public static int accessibility_custom_action_17 = 0x7f08001a;
    public static int accessibility_custom_action_18 = 0x7f08001b;
    public static int accessibility_custom_action_19 = 0x7f08001c;
    /**
     * _2 follows _19 in the list, so its value lies above every id from _10 to _19.
     */
    public static int accessibility_custom_action_2 = 0x7f08001d;
    public static int accessibility_custom_action_20 = 0x7f08001e;
    public static int accessibility_custom_action_21 = 0x7f08001f;
    public static int accessibility_custom_action_22 = 0x7f080020;
    public static int accessibility_custom_action_23 = 0x7f080021;
    public static int accessibility_custom_action_24 = 0x7f080022;
    public static int accessibility_custom_action_25 = 0x7f080023;
    public static int accessibility_custom_action_26 = 0x7f080024;
    public static int accessibility_custom_action_27 = 0x7f080025;
    public static int accessibility_custom_action_28 = 0x7f080026;
    public static int accessibility_custom_action_29 = 0x7f080027;
    public static int accessibility_custom_action_3 = 0x7f080028;
    public static int accessibility_custom_action_30 = 0x7f080029;
    public static int accessibility_custom_action_31 = 0x7f08002a;
    public static int accessibility_custom_action_4 = 0x7f08002b;
    public static int accessibility_custom_action_5 = 0x7f08002c;
    public static int accessibility_custom_action_6 = 0x7f08002d;
    public static int accessibility_custom_action_7 = 0x7f08002e;
    public static int accessibility_custom_action_8 = 0x7f08002f;
    public static int accessibility_custom_action_9 = 0x7f080030;
    /**
     * From here the values are no longer consecutive; action_container and action_divider, for
     * instance, are two apart.
     */
    public static int action_container = 0x7f08003c;
    public static int action_divider = 0x7f08003e;
    public static int action_image = 0x7f08003f;
    public static int action_text = 0x7f080045;
    public static int actions = 0x7f080046;
    public static int async = 0x7f080057;
    public static int blocking = 0x7f080065;
    public static int chronometer = 0x7f08007f;
    public static int dialog_button = 0x7f0800a8;
    public static int edit_text_id = 0x7f0800c0;
    public static int forever = 0x7f0800db;
    public static int hide_ime_id = 0x7f0800ea;
    public static int icon = 0x7f0800f1;
    public static int icon_group = 0x7f0800f2;
    public static int info = 0x7f0800fd;
    public static int italic = 0x7f080100;
    public static int line1 = 0x7f08010a;
    public static int line3 = 0x7f08010b;
    /**
     * notification_main_column and notification_main_column_container are consecutive, one and two
     * steps above notification_background.
     */
    public static int normal = 0x7f08015a;
    public static int notification_background = 0x7f08015c;
    public static int notification_main_column = 0x7f08015d;
    public static int notification_main_column_container = 0x7f08015e;
    public static int right_icon = 0x7f08018f;
    public static int right_side = 0x7f080190;
    /**
     * The tag_ ids from here to tag_window_insets_animation_callback form another consecutive run
     * of fifteen values.
     */
    public static int tag_accessibility_actions = 0x7f080233;
    public static int tag_accessibility_clickable_spans = 0x7f080234;
    public static int tag_accessibility_heading = 0x7f080235;
    public static int tag_accessibility_pane_title = 0x7f080236;
    public static int tag_compat_insets_dispatch = 0x7f080237;
    public static int tag_on_apply_window_listener = 0x7f080238;
    public static int tag_on_receive_content_listener = 0x7f080239;
    public static int tag_on_receive_content_mime_types = 0x7f08023a;
    public static int tag_screen_reader_focusable = 0x7f08023b;
    public static int tag_state_description = 0x7f08023c;
    public static int tag_system_bar_state_monitor = 0x7f08023d;
    public static int tag_transition_group = 0x7f08023e;
    public static int tag_unhandled_key_event_manager = 0x7f08023f;
    public static int tag_unhandled_key_listeners = 0x7f080240;
    public static int tag_window_insets_animation_callback = 0x7f080241;
    /**
     * text and text2 continue that run directly, while time and title form a separate consecutive
     * pair.
     */
    public static int text = 0x7f080242;
    public static int text2 = 0x7f080243;
    public static int time = 0x7f080252;
    public static int title = 0x7f080253;
}
