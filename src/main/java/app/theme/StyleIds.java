/*
 * Holds int constants for compat notification text appearances, notification action widgets and a
 * coordinator layout widget style. The fields are static but not final, so they can be reassigned.
 */
package app.theme;

public abstract class StyleIds {
    public static int
            TextAppearance_Compat_Notification = 2131886532,
            TextAppearance_Compat_Notification_Info = 2131886533,
            TextAppearance_Compat_Notification_Line2 = 2131886535,
            TextAppearance_Compat_Notification_Time = 2131886538,
            TextAppearance_Compat_Notification_Title = 2131886540,
            Widget_Compat_NotificationActionContainer = 2131886902,
            Widget_Compat_NotificationActionText = 2131886903,
            Widget_Support_CoordinatorLayout = 2131887212;
}
