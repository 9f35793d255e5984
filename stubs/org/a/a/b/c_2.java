// Stands in for the renamed DAO library's statement.
package org.a.a.b;

public interface c_2 {
    /** Clears the bindings. */
    void d();

    void a(int index, long value);

    void a(int index, String value);
}
