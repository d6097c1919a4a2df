// Stand-in for androidx.databinding:databinding-runtime (not served here): ObservableField.
// A value holder that tells its observers (the bindings that read it) when set() changes it.
package androidx.databinding;

public class ObservableField<T> extends BaseObservable {
    private T mValue;

    public ObservableField() {
    }

    public T get() {
        return mValue;
    }

    public void set(T value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
