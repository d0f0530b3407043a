// Stand-in for the observable-value library type; c1.g3_2 is the same thing under its minified name.
package observable;

public interface ObservableValue {
    Object getValue();
}
