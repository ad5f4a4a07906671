package unnamed

import androidx.constraintlayout.core.parser.CLArray
import androidx.constraintlayout.core.parser.CLNumber
import androidx.constraintlayout.core.parser.CLObject
import androidx.constraintlayout.core.parser.CLString
import androidx.constraintlayout.core.state.ConstraintSetParser

/**
 * Base class for DSL scope for creating ConstraintSet into a CLObject instance.
 */
abstract class ConstraintSetBuilder(extendFrom: CLObject?) {
    /**
     * Starts from a clone of extendFrom, or from an empty object when it is null.
     */
    private val rootElement: CLObject = extendFrom?.clone() ?: CLObject(charArrayOf())
    /**
     * Generated ids start at 1000 and count up. reset returns the counter to 1000, so ids repeat
     * after a reset.
     */
    private val initialId = 1000
    private var idCounter = initialId
    private val stateListeners: ArrayList<(DensityAwareState) -> Unit> = arrayListOf()
    private var stateHash = 0

    constructor() : this(null)

    /**
     * Updates the state to matches the definition set in this scope.
     *
     * @param state The [DensityAwareState] to apply this scope
     */

    fun applyTo(state: DensityAwareState) {
        ConstraintSetParser.populateState(rootElement, state, ConstraintSetParser.LayoutVariables())
    }

    /**
     * Creates or returns an existing [CLObject] from a [KeyedItem].
     */
    fun KeyedItem.getOrCreateReference(): CLObject {
        // Entries are keyed by the identifier's string form, so identifiers with the same toString
        // share one object.
        val id = identifier.toString()
        if (rootElement.getOrNull(id) == null) {
            rootElement.put(id, CLObject(charArrayOf()))
        }
        return rootElement.getObject(id)
    }

    /**
     * Create a vertical end guideline to constrain layouts.
     */
    fun createEndGuideline(offset: Float): VerticalAnchor {
        val reference = IndexedReference(nextId())
        val guideline = reference.getOrCreateReference()
        guideline.putString("type", "vGuideline")
        guideline.putNumber("end", offset)
        // The two guideline kinds use different leading values, so an end and a percent guideline
        // with the same number do not hash alike.
        updateHash(5)
        updateHash(offset.hashCode())
        return VerticalAnchor(reference.identifier, 0, reference)
    }

    /**
     * Create a vertical percent guideline to constrain layouts.
     */
    fun createPercentGuideline(fraction: Float): VerticalAnchor {
        val reference = IndexedReference(nextId())
        val percent = CLArray(charArrayOf()).apply {
            add(CLString.from("start"))
            add(CLNumber(fraction))
        }
        val guideline = reference.getOrCreateReference()
        guideline.putString("type", "vGuideline")
        guideline.put("percent", percent)
        updateHash(3)
        updateHash(fraction.hashCode())
        return VerticalAnchor(reference.identifier, 0, reference)
    }

    /**
     * Horizontal anchor used to constrain layouts.
     */
    data class HorizontalAnchor(val id: Any, val index: Int, val reference: KeyedItem)

    /**
     * Vertical anchor used to constrain layouts.
     */
    data class VerticalAnchor(val id: Any, val index: Int, val reference: KeyedItem)

    internal data class BaselineAnchor(val id: Any, val reference: KeyedItem)

    /**
     * Clear the contents of the scope internal storage.
     */
    open fun reset() {
        rootElement.clear()
        idCounter = initialId
        stateHash = 0
    }

    private fun nextId() = idCounter++

    private fun updateHash(value: Int) {
        // Rolling hash modulo 1,000,000,007. Starting from 0, updateHash(5) gives 5, then
        // updateHash(7) gives 5*1009+7 = 5052.
        stateHash = (stateHash * 1009 + value) % 1000_000_007
    }

    /**
     * Equality and hashCode depend only on rootElement; stateHash and idCounter play no part.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return when (other) {
            is ConstraintSetBuilder -> rootElement == other.rootElement
            else -> false
        }
    }

    fun getStateHash(): Int {
        return stateHash
    }

    override fun hashCode(): Int {
        return rootElement.hashCode()
    }
}
