package androidx.databinding;

/**
 * Supplies instances of binding adapters that are instance methods. All of this app's binding
 * adapters are static, so there is nothing to supply.
 */
public interface DataBindingComponent {
}
