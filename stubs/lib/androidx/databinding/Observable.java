// Stand-in for androidx.databinding's Observable, written from the app's callers. The real one is
// in androidx.databinding:databinding-common (served here), but the main build does not depend on
// that jar; if it is added, delete this file. An object whose properties can be watched.
package androidx.databinding;

public interface Observable {

    void addOnPropertyChangedCallback(OnPropertyChangedCallback callback);

    void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback);

    abstract class OnPropertyChangedCallback {
        /** {@code propertyId} is the binding id of the changed property, 0 for all of them. */
        public abstract void onPropertyChanged(Observable sender, int propertyId);
    }
}
