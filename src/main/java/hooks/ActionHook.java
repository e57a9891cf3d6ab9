package hooks;

import dialogs.Executable;

/** The dialog action under its shrunk name: s() is execute(). */
public interface ActionHook extends Executable {
    void s();

    @Override
    default void execute() {
        s();
    }
}
