/*
 * Names the asset file that Model reads the photo list from.
 */
package com.fenrarix.photoeditor.utils

const val PHOTO_DATA_FILENAME = "photos.json"
