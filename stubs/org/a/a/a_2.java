// Stands in for the renamed DAO library's DAO base; reads and writes through android.database.sqlite.
package org.a.a;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.a.a.b.c_2;
import org.a.a.e.f;

public abstract class a_2<T, K> {
    protected final org.a.a.d.a_2 config;
    protected final SQLiteDatabase db;
    private final Map<Object, Object> identityScope;
    private final String columns;

    public a_2(org.a.a.d.a_2 config) {
        this(config, null);
    }

    public a_2(org.a.a.d.a_2 config, org.a.a.c_2 session) {
        this.config = config;
        this.db = config.db.b();
        this.identityScope = config.b();
        StringBuilder sb = new StringBuilder();
        for (g property : config.properties) {
            sb.append(sb.length() == 0 ? "\"" : ",\"").append(property.columnName).append('"');
        }
        columns = sb.toString();
    }

    protected abstract void bindValues(SQLiteStatement stmt, T entity);

    protected abstract void bindValues(c_2 stmt, T entity);

    public abstract K readKey(Cursor cursor, int offset);

    public abstract T readEntity(Cursor cursor, int offset);

    public abstract void readEntity(Cursor cursor, T entity, int offset);

    protected abstract K updateKeyAfterInsert(T entity, long rowId);

    public abstract K getKey(T entity);

    public abstract boolean hasKey(T entity);

    protected abstract boolean isEntityUpdateable();

    /** Called for every entity this DAO hands out or stores. */
    protected void attachEntity(T entity) {
    }

    public f<T> queryBuilder() {
        return new f<>(this);
    }

    /** Inserts the entity; a broken constraint throws SQLiteConstraintException. */
    public long insert(T entity) {
        return insert(entity, "INSERT INTO ");
    }

    public long insertOrReplace(T entity) {
        return insert(entity, "INSERT OR REPLACE INTO ");
    }

    private long insert(T entity, String verb) {
        String marks = String.join(",", Collections.nCopies(config.properties.length, "?"));
        try (SQLiteStatement stmt = db.compileStatement(
                verb + "\"" + config.tablename + "\" (" + columns + ") VALUES (" + marks + ")")) {
            bindValues(stmt, entity);
            long rowId = stmt.executeInsert();
            attach(updateKeyAfterInsert(entity, rowId), entity);
            return rowId;
        }
    }

    public void update(T entity) {
        try (SQLiteStatement stmt = db.compileStatement("UPDATE \"" + config.tablename + "\" SET "
                + columns.replace("\",", "\"=?,") + "=? WHERE " + pkWhere())) {
            bindValues(stmt, entity);
            DatabaseUtils.bindObjectToProgram(stmt, config.properties.length + 1, getKey(entity));
            stmt.executeUpdateDelete();
        }
        if (isEntityUpdateable()) {
            attach(getKey(entity), entity);
        }
    }

    public void delete(T entity) {
        K key = getKey(entity);
        db.execSQL("DELETE FROM \"" + config.tablename + "\" WHERE " + pkWhere(), new Object[]{key});
        if (identityScope != null) {
            identityScope.remove(key);
        }
    }

    public T load(K key) {
        if (key == null) {
            return null;
        }
        List<T> list = queryRaw(pkWhere(), key.toString());
        return list.isEmpty() ? null : list.get(0);
    }

    public List<T> loadAll() {
        return queryRaw(null);
    }

    /** The entities whose rows meet the where clause (none: all), with the arguments bound. */
    public List<T> queryRaw(String where, String... selectionArgs) {
        List<T> list = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("SELECT " + columns + " FROM \"" + config.tablename + "\""
                + (where == null ? "" : " WHERE " + where), selectionArgs)) {
            while (cursor.moveToNext()) {
                list.add(loadCurrent(cursor));
            }
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    private T loadCurrent(Cursor cursor) {
        K key = readKey(cursor, 0);
        T entity = identityScope == null ? null : (T) identityScope.get(key);
        if (entity == null) {
            entity = readEntity(cursor, 0);
            attach(key, entity);
        }
        return entity;
    }

    private void attach(K key, T entity) {
        attachEntity(entity);
        if (identityScope != null && key != null) {
            identityScope.put(key, entity);
        }
    }

    private String pkWhere() {
        return "\"" + config.pkProperty.columnName + "\"=?";
    }
}
