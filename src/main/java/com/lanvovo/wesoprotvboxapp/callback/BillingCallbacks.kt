package com.lanvovo.wesoprotvboxapp.callback

// Answers of the billing service, as BillingInterface hands them on. The app calls no billing
// service and reads no field of them, so they carry none; nothing here grants a purchase.

/** Answer of registering a billing client (BillingInterface.registerClientResponse). */
class RegisterClientCallback

/** Answer of updating the client's devices (BillingInterface.updateDevice). */
class BillingUpdateDevicesCallback

/** Answer of clearing the client's devices (BillingInterface.clearDevicesResponse). */
class BillingClearDevicesCallback

/** Answer of a billing client's login (BillingInterface.loginClientResponse). */
class BillingLoginClientCallback

/** Answer of adding an order (BillingInterface.addOrderResponse). */
class BillingAddOrderCallback

/** Answer of asking whether a purchase was made (BillingInterface.isPurchasedResponse). */
class BillingIsPurchasedCallback

/** Answer of the GPA check (BillingInterface.checkGPAResponse). */
class BillingCheckGPACallback

/** The client's devices list (BillingInterface.getDevices). */
class BillingGetDevicesCallback
