package app.selector;

import com.seldelin.shared.contacts.fragment.SharedContactsSelectorFragment;

public final class SelectorRunnable implements Runnable {
    public final int kind;
    public final SharedContactsSelectorFragment fragment;

    public SelectorRunnable(SharedContactsSelectorFragment sharedContactsSelectorFragment, int i) {
        this.kind = i;
        this.fragment = sharedContactsSelectorFragment;
    }

    @Override
    public final void run() {
        int i = this.kind;
        SharedContactsSelectorFragment sharedContactsSelectorFragment = this.fragment;
        // DelayedContentObserver posts kind 0 to refresh on the UI thread. Any other kind hands
        // Boolean.FALSE to busy.
        if (i != 0) {
            ((SelectorViewModel) sharedContactsSelectorFragment.viewModel).busy.setValue(Boolean.FALSE);
        } else {
            sharedContactsSelectorFragment.refresh();
        }
    }
}
