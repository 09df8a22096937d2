/*
 * Immutable record of three strings: ID, description and metadata.
 */
package com.lanvovo.wesoprotvboxapp.model

data class SimpleProgram( val id: String,val description: String, val metadata: String)
