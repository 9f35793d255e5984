// Stands in for the renamed DAO library's query builder.
package org.a.a.e;

import java.util.ArrayList;
import java.util.List;

import org.a.a.a_2;
import org.a.a.g;

public class f<T> {
    private final a_2<T, ?> dao;
    private final List<g.Condition> conditions = new ArrayList<>();

    public f(a_2<T, ?> dao) {
        this.dao = dao;
    }

    public f<T> a(g.Condition... conditions) {
        for (g.Condition condition : conditions) {
            this.conditions.add(condition);
        }
        return this;
    }

    public e<T> a() {
        StringBuilder where = new StringBuilder();
        Object[] values = new Object[conditions.size()];
        for (int i = 0; i < values.length; i++) {
            where.append(i == 0 ? "" : " AND ").append(conditions.get(i).sql);
            values[i] = conditions.get(i).value;
        }
        return new e<>(dao, values.length == 0 ? null : where.toString(), values);
    }
}
