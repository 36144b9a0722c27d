/*
 * Every read and write opens the same private preference file through getPrefs, so a value written
 * by one screen is seen by all. The model setters turn an object into JSON with a fresh Gson and
 * store it as a string; the matching getters read that string back and return null when the key
 * was never written. Writes use apply(), which updates the in-memory values at once and saves them
 * to disk in the background, so a read right after a write already sees the new value.
 */
package com.norletia.controller.sharedPreferences

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.norletia.controller.retrofit.retrofitModel.login.User
import com.norletia.model.homeModel.configurationModel.ConfigurationModel
import com.norletia.model.homeModel.configurationModel.OwnerConfigurationModel

/**
 * The app's one preference file. Plain values are stored as they are; the user and the two
 * configuration models are stored as Gson JSON strings.
 */
class PrefData {

    companion object {

        private const val PREF_NAME = "norletia_preferences"

        private fun getPrefs(context: Context): SharedPreferences {
            return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        }

        /**
         * Passing null as value removes the key in SharedPreferences, so a later read gets the
         * default.
         */
        fun setStringPrefs(context: Context, key: String, value: String?) {
            getPrefs(context).edit().putString(key, value).apply()
        }

        // With no default given, a missing key gives null.
        fun getStringPrefs(context: Context, key: String, defValue: String? = null): String? {
            return getPrefs(context).getString(key, defValue)
        }

        fun setBooleanPrefs(context: Context, key: String, value: Boolean) {
            getPrefs(context).edit().putBoolean(key, value).apply()
        }

        /**
         * A missing key gives false unless another default is passed.
         */
        fun getBooleanPrefs(context: Context, key: String, defValue: Boolean = false): Boolean {
            return getPrefs(context).getBoolean(key, defValue)
        }

        fun setUserDetailModel(context: Context, key: String, model: User) {
            setStringPrefs(context, key, Gson().toJson(model))
        }

        fun getUserDetailModel(context: Context, key: String): User? {
            val json = getStringPrefs(context, key) ?: return null
            // A string that is not valid User JSON makes Gson throw, so a corrupted value is not
            // turned into null here.
            return Gson().fromJson(json, User::class.java)
        }

        fun setConfigurationModel(context: Context, key: String, model: ConfigurationModel) {
            setStringPrefs(context, key, Gson().toJson(model))
        }

        fun getConfigurationModel(context: Context, key: String): ConfigurationModel? {
            val json = getStringPrefs(context, key) ?: return null
            return Gson().fromJson(json, ConfigurationModel::class.java)
        }

        fun setOwnerConfigurationModel(context: Context, key: String, model: OwnerConfigurationModel) {
            setStringPrefs(context, key, Gson().toJson(model))
        }

        /**
         * As with the other getters, the caller passes the key, so reading under a different key
         * than the one written gives null.
         */
        fun getOwnerConfigurationModel(context: Context, key: String): OwnerConfigurationModel? {
            val json = getStringPrefs(context, key) ?: return null
            return Gson().fromJson(json, OwnerConfigurationModel::class.java)
        }

        // Removes every stored value: token, user, configurations and flags.
        fun clearWholePreference(context: Context) {
            getPrefs(context).edit().clear().apply()
        }
    }
}
