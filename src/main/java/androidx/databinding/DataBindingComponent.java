package androidx.databinding;

/**
 * The binding component of this app's layouts. It is empty, because the only binding adapter
 * (com.seldezo.ui.BindingAdapters' iconName) is static and needs no instance.
 */
public interface DataBindingComponent {
}
