package android.databinding;

/**
 * The component the binding classes pass around. The app's layouts use no binding adapters that
 * need an instance, so it has no members.
 */
public interface DataBindingComponent {
}
