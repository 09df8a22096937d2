package com.lanvovo.wesoprotvboxapp.repository

import K3.i_2
import kotlin.jvm.internal.Ref

/**
 * The result goes back through response.element; the function returns nothing.
 */
suspend fun fetchDnsFromSbpPanel(
    response: Ref.ObjectRef<Any?>,
    repository: LoginValidationRepository,
    jsobObject: i_2
) {
    response.element = repository.authRepo.getDNSFromPanel(jsobObject)
}
