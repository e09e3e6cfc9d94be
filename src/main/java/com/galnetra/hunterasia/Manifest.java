/*
 * Exposes the package's C2D_MESSAGE permission name as a string constant.
 */
package com.galnetra.hunterasia;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.galnetra.hunterasia.permission.C2D_MESSAGE";
    }
}
