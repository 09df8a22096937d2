// Stand-in for the Kotlin extension getValue<T>() of Firebase Realtime Database
// (com.google.firebase:firebase-database, not served by any registry here), written from the app's
// callers: snapshot.getValue<Model>() is snapshot.getValue(Model::class.java).
@file:JvmName("DatabaseKt")

package com.google.firebase.database

inline fun <reified T : Any> DataSnapshot.getValue(): T? = getValue(T::class.java)
