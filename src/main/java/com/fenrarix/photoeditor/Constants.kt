/*
 * Compile-time string constants for interstitial, banner and game identifiers.
 */
package com.fenrarix.photoeditor

const val INTERSTITIAL_ID = "video"
const val BANNER_ID = "banner"
const val GAME_ID = "YOUR_GAME_ID"
