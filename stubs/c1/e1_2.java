// Stand-in for the minified Compose MutableState (no registry serves this name). A changed value
// runs onChange, which the host uses to show the screen again.
package c1;

import java.util.Objects;

public class e1_2<T> implements g3_2<T>, observable.MutableObservableValue {
    public static Runnable onChange;
    private T value;

    public e1_2(T value) {
        this.value = value;
    }

    @Override
    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        if (Objects.equals(this.value, value)) return;
        this.value = value;
        Runnable listener = onChange;
        if (listener != null) listener.run();
    }
}
