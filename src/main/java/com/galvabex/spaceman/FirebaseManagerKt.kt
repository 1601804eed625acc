@file:JvmName("FirebaseManagerKt")

package com.galvabex.spaceman

/**
 * SharedPreferences key for the construction counter kept by FirebaseManager.loadCrossSale.
 */
const val CROSS_SALE_COUNT = "cross_sale"
