/*
 * Fetches a list of CrossSale entries from the Firebase "games" node on some constructions and
 * hands the result, minus this game's entry, to onNewData. The constructor runs loadCrossSale,
 * which counts constructions in the default shared preferences and starts a one-shot read once
 * that count exceeds 2.
 */
package com.galvabex.spaceman

import android.content.Context
import android.preference.PreferenceManager
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.GenericTypeIndicator
import com.google.firebase.database.ValueEventListener

const val CROSS_SALE_COUNT = "cross_sale"

class FirebaseManager(
    val context: Context,
    val gameName: String,
    val onNewData: (FirebaseManager) -> Unit) {

    val database = FirebaseDatabase.getInstance()
    var data = ArrayList<CrossSale>()

    init {
        loadCrossSale()
    }

    fun showCrossSale() {
        val myRef = database.getReference("games")

        // Read from the database
        myRef.addListenerForSingleValueEvent(object : ValueEventListener {

            override fun onDataChange(dataSnapshot: DataSnapshot?) {
                val typeIndicator = object : GenericTypeIndicator<ArrayList<CrossSale>>() {}

                dataSnapshot?.apply {
                    getValue(typeIndicator)?.apply {

                        // Keep every cross sale entry except the one for this game
                        data = ArrayList(this.filter {
                            it.name != gameName
                        })
                    }
                }

                // Called even when the snapshot or its value is null, in which case data keeps its
                // previous contents.
                onNewData(this@FirebaseManager)
            }

            // On failure only the stack trace is printed, and onNewData is not called.
            override fun onCancelled(error: DatabaseError?) {
                // Failed to read value
                error?.toException()?.printStackTrace()
            }
        })
    }

    private fun loadCrossSale() {
        val sp = PreferenceManager.getDefaultSharedPreferences(context)
        // Starting from 0, constructions one to three store 1, 2 and 3. The fourth sees 3, resets
        // the count and fetches. The increment below then reads the reset 0, because apply updates
        // the in-memory copy at once, and stores 1, so later fetches come every third
        // construction.
        if (sp.getInt(CROSS_SALE_COUNT, 0) > 2) {
            sp.edit().putInt(CROSS_SALE_COUNT, 0).apply()
            showCrossSale()
        }
        sp.edit().putInt(CROSS_SALE_COUNT, sp.getInt(CROSS_SALE_COUNT, 0) + 1).apply()
    }
}
