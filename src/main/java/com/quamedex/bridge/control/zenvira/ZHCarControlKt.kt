/*
 * Holds only a file-private log tag, and JvmName sets the name of the Java facade class.
 */
@file:JvmName("ZHCarControlKt")

package com.quamedex.bridge.control.zenvira

private const val TAG = "ZHCarControl"
