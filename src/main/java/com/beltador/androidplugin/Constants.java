/*
 * Holds one shared integer constant, Success, whose value is zero.
 */
package com.beltador.androidplugin;

public class Constants {
    public static final int Success=0;
}
