/*
 * Final class with no fields, constructors or methods of its own.
 */
package com.lanvovo.wesoprotvboxapp.utils;

public final class MyCustomApplicationClass_ComponentTreeDeps {
}
