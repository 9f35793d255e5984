// Stands in for the support library's FragmentActivity (served only as AARs) under its renamed g().
package android.support.v4.app;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;

public class FragmentActivity extends Activity {
    public Manager g() {
        return new Manager();
    }

    public final class Manager {
        public Transaction a() {
            return new Transaction(getFragmentManager().beginTransaction());
        }
    }

    public static final class Transaction {
        private final FragmentTransaction transaction;

        Transaction(FragmentTransaction transaction) {
            this.transaction = transaction;
        }

        public Transaction a(int containerViewId, Fragment fragment) {
            transaction.add(containerViewId, fragment);
            return this;
        }

        public int b() {
            return transaction.commit();
        }
    }
}
