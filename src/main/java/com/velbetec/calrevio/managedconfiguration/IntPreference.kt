package com.velbetec.calrevio.managedconfiguration

class IntPreference(private val key: String) : ManagedRestrictionBase() {
    override fun syncToBundle() {
        val newValue = if (appRestrictions.containsKey(key)) {
            appRestrictions.getInt(key)
        } else null

        // Only a real change, including the key disappearing (null), triggers markLoaded.
        if (cachedValue != newValue) {
            cachedValue = newValue
            markLoaded()
        }
    }

    val value: Int?
        get() = readValue()

    override fun readValue(): Int? {
        return cachedValue as Int?
    }
}
