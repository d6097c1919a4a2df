// Stand-in for androidx.databinding:databinding-runtime (not served here): DataBindingComponent.
// The data binding compiler writes this interface with a getter per instance binding adapter;
// the project's layouts use static adapters only, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
