/*
 * Host actions that SpacemanGame hands to its screen; signatures only, no behavior.
 */
package com.galvabex.spaceman

interface GameInterface {
    fun gameStarted()
    fun showInterstitialAd()
    fun askForRating()
    fun submitScore(score: Int)
    fun showLeaderboards()
    fun shareScore(score: Int)
}
