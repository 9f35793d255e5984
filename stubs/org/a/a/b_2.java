// Stands in for the renamed DAO library's master.
package org.a.a;

import java.util.HashMap;
import java.util.Map;

import org.a.a.c.d;

public abstract class b_2 {
    protected final org.a.a.b.a_2 db;
    protected final int schemaVersion;
    protected final Map<Class<? extends a_2<?, ?>>, org.a.a.d.a_2> daoConfigMap = new HashMap<>();

    public b_2(org.a.a.b.a_2 db, int schemaVersion) {
        this.db = db;
        this.schemaVersion = schemaVersion;
    }

    protected void registerDaoClass(Class<? extends a_2<?, ?>> daoClass) {
        daoConfigMap.put(daoClass, new org.a.a.d.a_2(db, daoClass));
    }

    public abstract c_2 newSession();

    public abstract c_2 newSession(d type);
}
