package com.velbetec.calrevio.managedconfiguration

class StringPreference(private val key: String) : ManagedRestrictionBase() {

    override fun syncToBundle() {
        val newValue = if (appRestrictions.containsKey(key)) {
            appRestrictions.getString(key)
        } else null

        // A missing key reads as null; markLoaded runs only when the value differs.
        if (cachedValue != newValue) {
            cachedValue = newValue
            markLoaded()
        }
    }

    val value: String?
        get() = readValue()

    override fun readValue(): String? {
        return cachedValue as String?
    }

}
