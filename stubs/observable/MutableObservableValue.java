// Stand-in for the observable-value library type; c1.e1_2 is the same thing under its minified name.
package observable;

public interface MutableObservableValue extends ObservableValue {
}
