// Stands in for the renamed DAO library's DAO config: the table, its columns and the identity scope.
package org.a.a.d;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.a.a.c.d;
import org.a.a.g;

public final class a_2 {
    public final org.a.a.b.a_2 db;
    public final String tablename;
    public final g[] properties;
    public final g pkProperty;
    private Map<Object, Object> identityScope;

    public a_2(org.a.a.b.a_2 db, Class<? extends org.a.a.a_2<?, ?>> daoClass) {
        this.db = db;
        try {
            tablename = (String) daoClass.getField("TABLENAME").get(null);
            Field[] fields = Class.forName(daoClass.getName() + "$Properties").getFields();
            properties = new g[fields.length];
            g pk = null;
            for (Field field : fields) {
                g property = (g) field.get(null);
                properties[property.ordinal] = property;
                if (property.primaryKey) {
                    pk = property;
                }
            }
            pkProperty = pk;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Not a DAO class: " + daoClass, e);
        }
    }

    private a_2(a_2 source) {
        db = source.db;
        tablename = source.tablename;
        properties = source.properties;
        pkProperty = source.pkProperty;
    }

    /** A copy without an identity scope. */
    public a_2 a() {
        return new a_2(this);
    }

    public void a(d type) {
        identityScope = type == d.Session ? new HashMap<>() : null;
    }

    /** Clears the identity scope. */
    public void c() {
        if (identityScope != null) {
            identityScope.clear();
        }
    }

    /** The identity scope, or null when there is none. */
    public Map<Object, Object> b() {
        return identityScope;
    }
}
