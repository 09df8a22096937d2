package com.lanvovo.wesoprotvboxapp.callback

// Answers of the activation service, as ActivationInterface hands them on. The app calls no
// activation service and reads no field of them, so they carry none; nothing here activates.

/** Answer of validating an activation login (ActivationInterface.validateActiveLogin). */
class ActivationCallBack

/** Answer of validating a client's activation login (ActivationInterface.validateActiveLoginClient). */
class ActivationClientCallBack
