/*
 * Spreads the permission names into the context's hasPermission helper and returns its answer
 * unchanged.
 */
package com.app.applib.tools

import android.content.Context
import app.format.switchmap.hasPermission

fun hasPermissions(context: Context, vararg permissions: String): Boolean = context.hasPermission(*permissions)
