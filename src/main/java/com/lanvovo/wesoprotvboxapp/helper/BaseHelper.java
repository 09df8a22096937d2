/*
 * Empty abstract base class that declares no fields or methods.
 */
package com.lanvovo.wesoprotvboxapp.helper;

public abstract class BaseHelper {
}
