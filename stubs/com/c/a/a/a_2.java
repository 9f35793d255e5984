// Stands in for the renamed lifecycle-binding library's activity event.
package com.c.a.a;

public enum a_2 {
    DESTROY
}
