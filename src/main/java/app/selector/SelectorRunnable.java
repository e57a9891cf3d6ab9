/*
 * A task for the selector fragment: kind 0 refreshes the list, and any other kind clears the view
 * model's busy flag. LiveData.setValue must run on the main thread.
 */
package app.selector;

import com.seldelin.shared.contacts.fragment.SharedContactsSelectorFragment;

public final class SelectorRunnable implements Runnable {
    public final int kind;
    public final SharedContactsSelectorFragment fragment;

    public SelectorRunnable(SharedContactsSelectorFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        SharedContactsSelectorFragment sharedContactsSelectorFragment = this.fragment;
        if (this.kind != 0) {
            ((SelectorViewModel) sharedContactsSelectorFragment.viewModel).busy.setValue(Boolean.FALSE);
        } else {
            sharedContactsSelectorFragment.refresh();
        }
    }
}
