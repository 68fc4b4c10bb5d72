/*
 * Immutable value holding three boolean flags: available quota, membership and pop.
 */
package com.quamedex.bridge.bean

data class AuthResult(
    val isHaveAvailableQuota: Boolean,
    val isHaveMembership: Boolean,
    val pop: Boolean
)
