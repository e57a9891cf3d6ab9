package androidx.lifecycle;

/**
 * MutableLiveData, with the members the app calls: d() getValue,
 * i(value) setValue (main thread), e(owner, observer) observe.
 */
public class y_2 extends MutableLiveData {

    public y_2() {
        super();
    }

    public y_2(Object value) {
        super(value);
    }

    public final Object d() {
        return getValue();
    }

    public final void i(Object value) {
        setValue(value);
    }

    public final void e(LifecycleOwner owner, Observer observer) {
        observe(owner, observer);
    }
}
