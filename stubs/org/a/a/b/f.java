// Stands in for the renamed DAO library's database over android.database.sqlite.
package org.a.a.b;

import android.database.sqlite.SQLiteDatabase;

public class f implements a_2 {
    private final SQLiteDatabase db;

    public f(SQLiteDatabase db) {
        this.db = db;
    }

    @Override
    public void a(String sql) {
        db.execSQL(sql);
    }

    @Override
    public SQLiteDatabase b() {
        return db;
    }
}
