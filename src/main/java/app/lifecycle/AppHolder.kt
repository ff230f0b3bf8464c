/*
 * Holds the App instance globally; reading it before assignment throws
 * UninitializedPropertyAccessException.
 */
package app.lifecycle

import com.tornebex.office.app.App

lateinit var app: App
