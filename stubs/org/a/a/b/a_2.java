// Stands in for the renamed DAO library's database.
package org.a.a.b;

import android.database.sqlite.SQLiteDatabase;

public interface a_2 {
    /** Executes the statement. */
    void a(String sql);

    SQLiteDatabase b();
}
