/*
 * Wraps a WindowInsetsControllerCompat so that callers show or hide the soft keyboard through impl
 * by requesting the ime inset type.
 */
package insets;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/** A window's insets controller; impl shows and hides the keyboard. */
public final class InsetsController {
    public final Impl impl;

    public InsetsController(WindowInsetsControllerCompat controller) {
        this.impl = new Impl(controller);
    }

    /**
     * Only classes in package insets can construct Impl, because its constructor is
     * package-private.
     */
    public static final class Impl {
        public final WindowInsetsControllerCompat controller;

        Impl(WindowInsetsControllerCompat controller) {
            this.controller = controller;
        }

        public void showIme() {
            controller.show(WindowInsetsCompat.Type.ime());
        }

        public void hideIme() {
            controller.hide(WindowInsetsCompat.Type.ime());
        }
    }
}
