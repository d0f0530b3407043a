// Stand-in for the minified Compose State type (no registry serves this name).
package c1;

public interface g3_2<T> extends observable.ObservableValue {
    T getValue();
}
