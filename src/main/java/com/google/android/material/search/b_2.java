package com.google.android.material.search;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.textfield.TextFieldEndLayout;

import accessibility.TouchExplorationListenerAdapter;

import dialogs.DialogAction;

import menu.CascadingPopup;
import menu.StandardPopup;

/**
 * Attach-state listener chosen by c: 0 and 1 add a touch exploration listener on attach and remove
 * it on detach; 2 and the default detach a popup's global layout listener.
 */
public final class b_2 implements View.OnAttachStateChangeListener {
    public final int c;
    public final Object g;

    public b_2(int type, Object target) {
        this.c = type;
        this.g = target;
    }

    private final void a(View view) {
    }

    private final void b(View view) {
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        switch (this.c) {
            case 0: {
                return;
            }
            case 1: {
                TextFieldEndLayout fieldLayout = (TextFieldEndLayout) this.g;
                AccessibilityManager accessibilityManager = fieldLayout.accessibilityManager;
                // Registers only when both a listener and a manager exist, and only while the
                // layout is still attached.
                if (fieldLayout.touchExplorationListener != null && accessibilityManager != null) {
                    if (fieldLayout.isAttachedToWindow()) {
                        accessibilityManager.addTouchExplorationStateChangeListener(new TouchExplorationListenerAdapter(fieldLayout.touchExplorationListener));
                    }
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        switch (this.c) {
            case 0: {
                return;
            }
            case 1: {
                TextFieldEndLayout fieldLayout = (TextFieldEndLayout) this.g;
                DialogAction listener = fieldLayout.touchExplorationListener;
                if (listener != null) {
                    AccessibilityManager accessibilityManager = fieldLayout.accessibilityManager;
                    if (accessibilityManager != null) {
                        accessibilityManager.removeTouchExplorationStateChangeListener(new TouchExplorationListenerAdapter(listener));
                    }
                }
                return;
            }
            case 2: {
                CascadingPopup popup = (CascadingPopup) this.g;
                ViewTreeObserver viewTreeObserver = popup.treeObserver;
                if (viewTreeObserver != null) {
                    // A dead observer cannot be used, so the view's current observer replaces it
                    // before the layout listener is removed.
                    if (!viewTreeObserver.isAlive()) {
                        popup.treeObserver = view.getViewTreeObserver();
                    }
                    popup.treeObserver.removeGlobalOnLayoutListener(popup.layoutListener);
                }
                // Unregisters itself, so later detaches of this view do nothing for this popup.
                view.removeOnAttachStateChangeListener(this);
                return;
            }
            default: {
                StandardPopup standardPopup = (StandardPopup) this.g;
                ViewTreeObserver viewTreeObserver = standardPopup.treeObserver;
                if (viewTreeObserver != null) {
                    if (!viewTreeObserver.isAlive()) {
                        standardPopup.treeObserver = view.getViewTreeObserver();
                    }
                    standardPopup.treeObserver.removeGlobalOnLayoutListener(standardPopup.layoutListener);
                }
                view.removeOnAttachStateChangeListener(this);
                return;
            }
        }
    }
}
