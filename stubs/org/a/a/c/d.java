// Stands in for the renamed DAO library's identity scope type.
package org.a.a.c;

public enum d {
    Session, None
}
