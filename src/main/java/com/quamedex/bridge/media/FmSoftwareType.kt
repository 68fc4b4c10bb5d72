/*
 * Declares an FM software type enum that has no constants.
 */
package com.quamedex.bridge.media

enum class FmSoftwareType
