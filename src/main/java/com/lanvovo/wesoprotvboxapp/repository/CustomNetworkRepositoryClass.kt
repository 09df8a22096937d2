/*
 * Declares a class with no members, only Kotlin's implicit no-argument constructor.
 */
package com.lanvovo.wesoprotvboxapp.repository

class CustomNetworkRepositoryClass
