// Stands in for the renamed DAO library's property: one column of an entity.
package org.a.a;

public class g {
    public final int ordinal;
    public final Class<?> type;
    public final String name;
    public final boolean primaryKey;
    public final String columnName;

    public g(int ordinal, Class<?> type, String name, boolean primaryKey, String columnName) {
        this.ordinal = ordinal;
        this.type = type;
        this.name = name;
        this.primaryKey = primaryKey;
        this.columnName = columnName;
    }

    /** The condition "column = value". */
    public Condition a(Object value) {
        return new Condition("\"" + columnName + "\"=?", value);
    }

    public static final class Condition {
        public final String sql;
        public final Object value;

        Condition(String sql, Object value) {
            this.sql = sql;
            this.value = value;
        }
    }
}
