package hooks;

import dialogs.Executable;

/** The dialog action: s() is execute(). */
public interface ActionHook extends Executable {
    void s();

    @Override
    default void execute() {
        s();
    }
}
