/*
 * Exposes a single permission name as a compile-time string constant, grouped under a nested
 * permission class.
 */
package com.vellalia.hcm.universal;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.vellalia.hcmuniversal.permission.C2D_MESSAGE";
    }
}
