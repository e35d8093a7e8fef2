/* Stand-in for androidx.fragment's FragmentTransaction: wraps a platform transaction; commit runs it at once. */
package androidx.fragment.app;

public class FragmentTransaction {
    private final android.app.FragmentTransaction transaction;

    FragmentTransaction(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) { transaction.add(containerViewId, fragment); return this; }
    public FragmentTransaction show(Fragment fragment) { transaction.show(fragment); return this; }
    public FragmentTransaction hide(Fragment fragment) { transaction.hide(fragment); return this; }
    public FragmentTransaction remove(Fragment fragment) { transaction.remove(fragment); return this; }

    // Runs now (no back stack), so the fragments are in place when this returns.
    public int commit() {
        // Also runs after state is saved, where androidx commit throws IllegalStateException.
        transaction.commitNowAllowingStateLoss();
        return -1;
    }
}
