/*
 * Holds the app-specific message permission name as a string constant.
 */
package com.torvirex.catalogo;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.torvirex.catalogo.permission.C2D_MESSAGE";
    }
}
