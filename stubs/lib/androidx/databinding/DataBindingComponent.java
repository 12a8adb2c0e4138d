// Stand-in for the interface that the Android build generates for data binding: it lists the
// binding adapters that need an instance. This app's layouts use none, so it is empty.
package androidx.databinding;

public interface DataBindingComponent {
}
