/*
 * Acts on view attach and detach events through the object in target, whose expected type depends
 * on kind. For kind 1, attach and detach form a pair that registers and unregisters a touch
 * exploration listener with the layout's AccessibilityManager, wrapping the layout's listener in a
 * new adapter each time. For the two popup kinds, only detach does work. It drops the popup's
 * global layout listener, may replace the popup's stored treeObserver, and then unregisters this
 * listener from the view.
 */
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
 * Attach-state listener chosen by kind: 0 does nothing, 1 adds a touch exploration listener on
 * attach and removes it on detach; 2 and the default detach a popup's global layout listener.
 */
public final class AttachStateListener implements View.OnAttachStateChangeListener {
    /**
     * Selects the branch in both callbacks, and target must match it, or that branch's cast fails
     * with ClassCastException when the event arrives.
     */
    public final int kind;
    public final Object target;

    public AttachStateListener(int type, Object target) {
        this.kind = type;
        this.target = target;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        switch (this.kind) {
            case 0: {
                return;
            }
            case 1: {
                TextFieldEndLayout fieldLayout = (TextFieldEndLayout) this.target;
                AccessibilityManager accessibilityManager = fieldLayout.accessibilityManager;
                // Nothing is registered unless the layout has both a listener and an
                // AccessibilityManager; if either is null, attach does nothing.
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
        switch (this.kind) {
            case 0: {
                return;
            }
            case 1: {
                TextFieldEndLayout fieldLayout = (TextFieldEndLayout) this.target;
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
                CascadingPopup popup = (CascadingPopup) this.target;
                ViewTreeObserver viewTreeObserver = popup.treeObserver;
                if (viewTreeObserver != null) {
                    // ViewTreeObserver removal methods throw IllegalStateException on an observer
                    // that is no longer alive, so a dead one is first replaced by the view's
                    // current observer, which the popup then keeps.
                    if (!viewTreeObserver.isAlive()) {
                        popup.treeObserver = view.getViewTreeObserver();
                    }
                    popup.treeObserver.removeGlobalOnLayoutListener(popup.layoutListener);
                }
                // The listener removes itself, so later attach or detach events on this view no
                // longer reach it.
                view.removeOnAttachStateChangeListener(this);
                return;
            }
            default: {
                StandardPopup standardPopup = (StandardPopup) this.target;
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
