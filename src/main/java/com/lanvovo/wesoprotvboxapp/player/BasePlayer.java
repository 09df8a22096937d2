/*
 * Empty abstract base class with no fields or methods of its own.
 */
package com.lanvovo.wesoprotvboxapp.player;

public abstract class BasePlayer {
}
