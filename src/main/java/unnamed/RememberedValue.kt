package unnamed

/**
 * Holds a value together with its [SaverConverter] and, while remembered, registers it as a
 * value provider with the [SaveableRegistry] under [key].
 */
private class RememberedValue<T>(
    private var saver: SaverConverter<T, Any>,
    private var registry: SaveableRegistry?,
    private var key: String,
    private var value: T,
    private var inputs: Array<out Any?>,
) : SaverScope,
    RememberObserver {
    private var registryEntry: SaveableRegistry.Entry? = null

    /**
     * The provider reads saver and value at call time, so changes made in update() are saved
     * without registering again.
     */
    private val valueProvider = {
        with(saver) {
            saveValue(requireNotNull(value) { "Value should be initialized" })
        }
    }

    /**
     * Returns the instance saved in this holder if its inputs are the same as the [inputs] passed
     * in.
     */
    fun valueForInputs(inputs: Array<out Any?>): T? =
        if (inputs.contentEquals(this.inputs)) {
            value
        } else {
            null
        }

    override fun onRemembered() {
        register()
    }

    override fun onForgotten() {
        registryEntry?.unregister()
    }

    override fun onAbandoned() {
        registryEntry?.unregister()
    }

    override fun canBeSaved(value: Any): Boolean {
        return registry == null || registry!!.canBeSaved(value)
    }

    fun update(
        saver: SaverConverter<T, Any>,
        registry: SaveableRegistry?,
        key: String,
        value: T,
        inputs: Array<out Any>,
    ) {
        // Identity check: a different registry instance forces a new registration even if it would
        // compare equal.
        val registryChanged = this.registry !== registry

        // DO this before calling register!
        this.registry = registry
        val keyChanged = this.key != key
        // DO this before calling register!
        this.key = key
        this.saver = saver
        this.value = value
        this.inputs = inputs

        // Re-registers only if an entry already exists. Before onRemembered there is none, and
        // register() runs from there.
        if (registryEntry != null && (registryChanged || keyChanged)) {
            registryEntry!!.unregister()
            registryEntry = null
            register()
        }
    }

    private fun register() {
        // register() must not run twice without an unregister in between; update() clears the
        // entry first.
        require(registryEntry == null) { "entry($registryEntry) is not null" }

        if (registry != null) {
            // Computes the saved value once so checkCanBeSaved can reject it before the provider
            // is registered.
            val race = valueProvider()

            SaveableHelper.checkCanBeSaved(registry!!, race)

            registryEntry = registry!!.registerProvider(key, valueProvider)
        }
    }
}
