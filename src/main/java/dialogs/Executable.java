package dialogs;

/** The one action a dialog button runs. */
public interface Executable {
    void execute();
}
