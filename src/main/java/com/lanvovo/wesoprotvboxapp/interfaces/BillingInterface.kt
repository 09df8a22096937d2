/*
 * Listener for billing server responses. Each method receives the nullable parsed body of one
 * call, such as registering a client, updating or clearing devices, adding an order, or checking a
 * purchase. The start, process, finish and failure hooks come from BaseInterfaceV2.
 */
package com.lanvovo.wesoprotvboxapp.interfaces

import com.lanvovo.wesoprotvboxapp.callback.BillingAddOrderCallback
import com.lanvovo.wesoprotvboxapp.callback.BillingCheckGPACallback
import com.lanvovo.wesoprotvboxapp.callback.BillingClearDevicesCallback
import com.lanvovo.wesoprotvboxapp.callback.BillingGetDevicesCallback
import com.lanvovo.wesoprotvboxapp.callback.BillingIsPurchasedCallback
import com.lanvovo.wesoprotvboxapp.callback.BillingLoginClientCallback
import com.lanvovo.wesoprotvboxapp.callback.BillingUpdateDevicesCallback
import com.lanvovo.wesoprotvboxapp.callback.RegisterClientCallback

interface BillingInterface : BaseInterfaceV2{
    fun registerClientResponse(body: RegisterClientCallback?)
    fun updateDevice(body: BillingUpdateDevicesCallback?)
    fun clearDevicesResponse(body: BillingClearDevicesCallback?)
    fun loginClientResponse(body: BillingLoginClientCallback?)
    fun addOrderResponse(body: BillingAddOrderCallback?)
    fun isPurchasedResponse(body: BillingIsPurchasedCallback?)
    fun checkGPAResponse(body: BillingCheckGPACallback?)
    fun getDevices(body: BillingGetDevicesCallback?)

}
