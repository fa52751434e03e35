/*
 * Open ViewModel subclass with no members of its own.
 */
package com.sydavia.mallapp

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel()
