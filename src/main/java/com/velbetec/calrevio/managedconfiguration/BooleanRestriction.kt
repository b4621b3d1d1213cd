package com.velbetec.calrevio.managedconfiguration

class BooleanRestriction(
    private val key: String,
) : ManagedRestrictionBase() {
    override fun syncToBundle() {
        val value =
            if (appRestrictions.containsKey(key)) {
                appRestrictions.getBoolean(key)
            } else {
                null
            }

        // An absent key yields null, so removing a previously set key also counts as a change.
        if (cachedValue as Boolean? != value) {
            cachedValue = value
            markLoaded()
        }
    }

    val value: Boolean?
        get() = readValue()

    override fun readValue(): Boolean? {
        return cachedValue as Boolean?
    }
}
