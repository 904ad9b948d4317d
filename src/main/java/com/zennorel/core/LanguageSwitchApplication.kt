/*
 * Declares an abstract Application subclass that adds nothing of its own.
 */
package com.zennorel.core

import android.app.Application

abstract class LanguageSwitchApplication : Application()
