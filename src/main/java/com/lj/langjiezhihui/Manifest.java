/*
 * Holds the custom permission name for JPush messages in this package.
 */
package com.lj.langjiezhihui;

public final class Manifest {

    public static final class permission {

        public static final String JPUSH_MESSAGE = "com.lj.langjiezhihui.permission.JPUSH_MESSAGE";
    }
}
