// Stands in for the support library's FragmentActivity (served only as AARs); on the platform's fragments.
package android.support.v4.app;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;

public class FragmentActivity extends Activity {
    /**
     * Returns a new wrapper over the platform manager on each call, where the library returns its
     * own support manager.
     */
    public Manager getSupportFragmentManager() {
        return new Manager();
    }

    public final class Manager {
        public Transaction beginTransaction() {
            return new Transaction(getFragmentManager().beginTransaction());
        }
    }

    public static final class Transaction {
        private final FragmentTransaction transaction;

        Transaction(FragmentTransaction transaction) {
            this.transaction = transaction;
        }

        public Transaction add(int containerViewId, Fragment fragment) {
            transaction.add(containerViewId, fragment);
            return this;
        }

        public int commit() {
            return transaction.commit();
        }
    }
}
