// Stands in for the renamed DAO library's session.
package org.a.a;

import java.util.HashMap;
import java.util.Map;

public class c_2 {
    private final org.a.a.b.a_2 db;
    private final Map<Class<?>, a_2<?, ?>> daos = new HashMap<>();

    public c_2(org.a.a.b.a_2 db) {
        this.db = db;
    }

    protected <T> void registerDao(Class<T> entityClass, a_2<T, ?> dao) {
        daos.put(entityClass, dao);
    }
}
