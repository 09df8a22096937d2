/*
 * Declares an empty class, with no members or behaviour.
 */
package com.lanvovo.wesoprotvboxapp.presenter

class SmartersEPGPresenter
