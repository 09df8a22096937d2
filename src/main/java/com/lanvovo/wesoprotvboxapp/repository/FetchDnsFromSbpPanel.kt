/*
 * Suspends while authRepo.getDNSFromPanel handles the JSON object, then stores its untyped result
 * in the caller's ObjectRef.
 */
package com.lanvovo.wesoprotvboxapp.repository

import com.google.gson.JsonObject
import kotlin.jvm.internal.Ref

suspend fun fetchDnsFromSbpPanel(
    response: Ref.ObjectRef<Any?>,
    repository: LoginValidationRepository,
    jsobObject: JsonObject
) {
    response.element = repository.authRepo.getDNSFromPanel(jsobObject)
}
