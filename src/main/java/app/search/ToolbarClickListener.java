/*
 * Click handler for browser toolbar buttons, with behaviour chosen by kind. Kind 0 either stops or
 * reloads the page. Kind 1 flips the global protection setting, saves it, updates the shield icon
 * and shows a notice. Any other kind asks for confirmation before adding the current page as a
 * bookmark.
 */
package app.search;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.seldelin.shared.BaseApplication;
import com.seldelin.shared.activity.BaseActivity;
import com.seldelin.web.fragments.WebBrowserFragmentNew;
import common.DialogUtils;
import dialogs.DialogAction;

import common.ActivityUtils;
import app.resources.Drawables;
import resources.WebStrings;
import settings.BrowserSettings;
import common.StringUtils;

public final class ToolbarClickListener implements View.OnClickListener {
    public final int kind;
    public final WebBrowserFragmentNew fragment;

    public ToolbarClickListener(final WebBrowserFragmentNew fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    public final void onClick(final View view) {
        switch (this.kind) {
            case 0: {
                // Progress below 100 means a load is still running, so the same button stops it;
                // at 100 it reloads.
                if (this.fragment.webView.getProgress() < 100) {
                    this.fragment.webView.stopLoading();
                    return;
                }
                this.fragment.webView.reload();
                return;
            }
            case 1: {
                // The static setting changes first, so the icon and dialog below read the new
                // value.
                BrowserSettings.protectionEnabled = !BrowserSettings.protectionEnabled;
                // Saved with apply, which writes asynchronously, so the state survives restarts
                // without blocking the click.
                common.StorageUtils.getPreferences("preferences").edit().putBoolean("PREF_P_001", BrowserSettings.protectionEnabled).apply();
                final Activity activity = this.fragment.getActivity();
                Object liveActivity;
                // The icon and dialog are skipped when the activity is absent, finishing or
                // destroyed, but the saved setting still changes.
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    liveActivity = activity;
                }
                else {
                    liveActivity = null;
                }
                final BaseActivity baseActivity = (BaseActivity)liveActivity;
                if (baseActivity != null) {
                    final ImageView shieldButton = this.fragment.shieldButton;
                    if (shieldButton != null) {
                        if (BrowserSettings.protectionEnabled) {
                            shieldButton.setImageResource(Drawables.navbar_button_icon_web_bookmark_shield_on);
                        }
                        else {
                            shieldButton.setImageResource(Drawables.navbar_button_icon_web_bookmark_shield_off);
                        }
                    }
                    String title;
                    String message;
                    if (BrowserSettings.protectionEnabled) {
                        title = BaseApplication.instance.getString(WebStrings.web_lightning_browser_fragment_protection_enabled_title);
                        message = BaseApplication.instance.getString(WebStrings.web_lightning_browser_fragment_protection_enabled_message);
                    }
                    else {
                        title = BaseApplication.instance.getString(WebStrings.web_lightning_browser_fragment_protection_disabled_title);
                        message = BaseApplication.instance.getString(WebStrings.web_lightning_browser_fragment_protection_disabled_message);
                    }
                    // Checked again just before show, so no dialog is attached to an activity that
                    // started finishing in between.
                    if (!ActivityUtils.isFinishingOrDestroyed(baseActivity)) {
                        DialogUtils.buildNoticeDialog(baseActivity, title, message, null, true).show();
                    }
                }
                return;
            }
            default: {
                final String question = BaseApplication.instance.getString(WebStrings.web_select_bookmark_fragment_add_bookmark_ask_confirmation);
                final String title = this.fragment.webView.getTitle();
                String message = question;
                // With the title Example Page, the message is the question, a blank line, then
                // "Example Page" in quotes after truncation to 80. A null title leaves the
                // question alone.
                if (title != null) {
                    message = question + "\n" + "\n" + '\"' + StringUtils.truncate(80, title) + '\"';
                }
                // A yes answer is handled by DialogAction with code 11 and this fragment.
                DialogUtils.askYesNo(this.fragment.getActivity(), message, new DialogAction(11, this.fragment));
            }
        }

    }
}
