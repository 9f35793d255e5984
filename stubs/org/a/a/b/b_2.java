// Stands in for the renamed DAO library's open helper over android.database.sqlite.
package org.a.a.b;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class b_2 extends SQLiteOpenHelper {
    public b_2(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public b_2(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public a_2 getWritableDb() {
        return new f(getWritableDatabase());
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        onCreate(new f(db));
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(new f(db), oldVersion, newVersion);
    }

    public void onCreate(a_2 db) {
    }

    public void onUpgrade(a_2 db, int oldVersion, int newVersion) {
    }
}
