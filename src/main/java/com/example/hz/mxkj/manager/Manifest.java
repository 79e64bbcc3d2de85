/*
 * Holds the custom JPUSH_MESSAGE permission name as a string constant.
 */
package com.example.hz.mxkj.manager;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.example.hz.mxkj.manager.permission.JPUSH_MESSAGE";
    }
}
