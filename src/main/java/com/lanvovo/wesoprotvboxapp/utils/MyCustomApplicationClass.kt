package com.lanvovo.wesoprotvboxapp.utils

/**
 * The application; Hilt_MyCustomApplicationClass builds the Dagger component and injects it before
 * onCreate runs.
 */
class MyCustomApplicationClass : Hilt_MyCustomApplicationClass()
