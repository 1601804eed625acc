@file:JvmName("AndroidLauncherKt")

package com.galvabex.spaceman

import android.content.Context
import android.content.Intent
import android.net.Uri

internal fun ArrayList<CrossSale>.getRandom(): CrossSale {
    // Math.random is in [0, 1), so the index is 0 to size-1; for size 3, 0.99 gives 2. An empty
    // list throws.
    return get((Math.random() * size).toInt())
}

/**
 * Opens this app's page in the store.
 */
fun askForRating(context: Context) {
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}")))
}
