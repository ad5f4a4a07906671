/*
 * Holds keyboard settings. Each Int field starts at a sentinel from its m32, o32 or XN1 companion
 * that marks it unspecified, and each nullable field starts at null. The OrDefault getters swap
 * unspecified values for fixed fallbacks, and toTextOptions passes the resolved values to hO1
 * along with a singleLine flag. merge layers two instances so that this one's specified fields win
 * and the other fills the gaps. equals and hashCode compare the same six stored fields.
 */
package unnamed

class KeyboardOptions(
    private val capitalization: Int = m32.b.d(),
    private val autoCorrectEnabled: Boolean? = null,
    val keyboardType: Int = o32.b.i(),
    private val imeAction: Int = XN1.b.i(),
    platformImeOptions: yE3? = null,
    private val showKeyboardOnFocus: Boolean? = null,
    private val hintLocales: ho2? = null
) {

    /**
     * Wraps imeAction with XN1.j. If it still equals the unspecified sentinel XN1.b.i(), the
     * getter yields XN1.b.a(); otherwise it yields the stored value.
     */
    val imeActionOrDefault get() = XN1.j(imeAction).takeUnless { XN1.m(it.p(), XN1.b.i()) }?.p() ?: XN1.b.a()

    private val autoCorrectEnabledOrDefault get() = this.autoCorrectEnabled ?: true
    /**
     * Same sentinel check as imeActionOrDefault: an unspecified capitalization m32.b.d() becomes
     * m32.b.b().
     */
    private val capitalizationOrDefault get() = m32.f(capitalization).takeUnless { m32.i(it.l(), m32.b.d()) }?.l() ?: m32.b.b()

    private val hintLocalesOrDefault get() = this.hintLocales ?: ho2.f.b()
    private val keyboardTypeOrDefault get() = o32.k(keyboardType).takeUnless { o32.n(it.q(), o32.b.i()) }?.q() ?: o32.b.h()
    val showKeyboardOnFocusOrDefault get() = this.showKeyboardOnFocus ?: true

    /**
     * True only when every stored field is still at its constructor default, which lets merge
     * return the other side unchanged.
     */
    private val isDefault get() = m32.i(capitalization, m32.b.d()) && this.autoCorrectEnabled == null && o32.n(keyboardType, o32.b.i()) && XN1.m(imeAction, XN1.b.i()) && this.showKeyboardOnFocus == null && this.hintLocales == null

    fun copy(
        capitalization: Int = this.capitalization,
        autoCorrectEnabled: Boolean? = this.autoCorrectEnabled,
        keyboardType: Int = this.keyboardType,
        imeAction: Int = this.imeAction,
        platformImeOptions: yE3? = null,
        showKeyboardOnFocus: Boolean? = this.showKeyboardOnFocus,
        hintLocales: ho2? = this.hintLocales
    ) = KeyboardOptions(capitalization, autoCorrectEnabled, keyboardType, imeAction, platformImeOptions, showKeyboardOnFocus, hintLocales)

    /**
     * A null, default or equal other leaves this unchanged, and a default this takes other whole.
     * Otherwise each field is chosen separately: for example, this with only
     * autoCorrectEnabled=false merged with an other that sets only keyboardType yields both
     * settings.
     */
    fun merge(other: KeyboardOptions?) = if (other == null || other.isDefault || other == this) { this } else if (isDefault) { other } else {
        KeyboardOptions(
            capitalization = m32.f(capitalization).takeUnless { m32.i(it.l(), m32.b.d()) }?.l() ?: other.capitalization,
            autoCorrectEnabled = this.autoCorrectEnabled ?: other.autoCorrectEnabled,
            keyboardType = o32.k(keyboardType).takeUnless { o32.n(it.q(), o32.b.i()) }?.q() ?: other.keyboardType,
            imeAction = XN1.j(imeAction).takeUnless { XN1.m(it.p(), XN1.b.i()) }?.p() ?: other.imeAction,
            platformImeOptions = null,
            showKeyboardOnFocus = this.showKeyboardOnFocus ?: other.showKeyboardOnFocus,
            hintLocales = this.hintLocales ?: other.hintLocales
        )
    }
    /**
     * Resolves every field to its OrDefault value, so unspecified settings reach hO1 as fallbacks;
     * the sixth argument is always null.
     */
    fun toTextOptions(singleLine: Boolean) = hO1(singleLine, this.capitalizationOrDefault, this.autoCorrectEnabledOrDefault, this.keyboardTypeOrDefault, this.imeActionOrDefault, null, this.hintLocalesOrDefault)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KeyboardOptions) return false
        if (!m32.i(capitalization, other.capitalization)) return false
        if (autoCorrectEnabled != other.autoCorrectEnabled) return false
        if (!o32.n(keyboardType, other.keyboardType)) return false
        if (!XN1.m(imeAction, other.imeAction)) return false
        if (showKeyboardOnFocus != other.showKeyboardOnFocus) return false
        if (hintLocales != other.hintLocales) return false
        return true
    }

    override fun hashCode(): Int {
        var result = m32.j(capitalization)
        result = 31 * result + (autoCorrectEnabled?.hashCode() ?: 0)
        result = 31 * result + o32.o(keyboardType)
        result = 31 * result + XN1.n(imeAction)
        // platformImeOptions is always null and contributes 0
        result = 31 * result
        result = 31 * result + (showKeyboardOnFocus?.hashCode() ?: 0)
        result = 31 * result + (hintLocales?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "KeyboardOptions(capitalization=${m32.k(capitalization)}, autoCorrectEnabled=$autoCorrectEnabled, keyboardType=${o32.p(keyboardType)}, imeAction=${XN1.o(imeAction)}, platformImeOptions=${null}showKeyboardOnFocus=$showKeyboardOnFocus, hintLocales=$hintLocales)"
    }

    companion object {
        /**
         * Every field is unspecified here, so isDefault holds and merging it with anything changes
         * nothing.
         */
        val Default = KeyboardOptions()
        private val NoAutoCorrect = KeyboardOptions(autoCorrectEnabled = false, keyboardType = o32.b.f())
    }
}
