/*
 * Callback contract that hands over one measured pair of upstream and downstream speed values.
 */
package com.lanvovo.wesoprotvboxapp.interfaces

interface ITrafficSpeedListener {

    fun onTrafficSpeedMeasure(upstream : Double, downstream : Double)
}
