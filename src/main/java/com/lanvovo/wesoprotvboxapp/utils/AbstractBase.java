/*
 * Abstract base type that declares no fields, constructors or methods of its own.
 */
package com.lanvovo.wesoprotvboxapp.utils;

public abstract class AbstractBase {
}
