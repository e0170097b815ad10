/*
 * Application subclass whose onCreate adds nothing beyond the superclass call.
 */
package com.calravex.foursein

import android.app.Application

class CalraVexApp : Application() {
    override fun onCreate() {
        super.onCreate()
    }
}
