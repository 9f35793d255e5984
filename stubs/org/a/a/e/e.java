// Stands in for the renamed DAO library's query.
package org.a.a.e;

import java.util.List;

import org.a.a.a_2;

public class e<T> {
    private final a_2<T, ?> dao;
    private final String where;
    private final Object[] values;

    e(a_2<T, ?> dao, String where, Object[] values) {
        this.dao = dao;
        this.where = where;
        this.values = values;
    }

    /** A copy of this query for the calling thread to set parameters on. */
    public e<T> b() {
        return new e<>(dao, where, values.clone());
    }

    public e<T> c(int index, Object value) {
        values[index] = value;
        return this;
    }

    /** The matching entities. */
    public List<T> c() {
        String[] args = new String[values.length];
        for (int i = 0; i < args.length; i++) {
            args[i] = values[i] == null ? null : values[i].toString();
        }
        return dao.queryRaw(where, args);
    }
}
