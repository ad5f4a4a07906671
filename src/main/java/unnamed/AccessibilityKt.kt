/*
 * Derives accessibility data from semantics nodes: a spoken state text, a label, whether a node
 * can take accessibility focus, and before/after links for traversal order. buildTraversalMaps
 * passes isAccessibilityFocusable to collectFocusables, and that check draws on getLabel,
 * getStateText and hasToggleState. Most checks read the merged configuration, so properties of
 * merged descendants count; isNotFocusable and hasChangedProperties read the unmerged one.
 */
package unnamed

import android.content.res.Resources

/**
 * Keys match when the labels are equal and both actions are null or both are non-null; the action
 * objects themselves are never compared.
 */
internal fun <T : ValueHolder<out Boolean>> AccessibilityAction<T>.isSameKey(other: Any?): Boolean {
	if (this === other) return true
	if (other !is AccessibilityAction<*>) return false
	return label == other.label && !(action == null && other.action != null) && !(action != null && other.action == null)
}

/**
 * Returns the empty-state string only when content description, text and editable text are all
 * absent or empty, and null otherwise.
 */
private fun SemanticsNode.getEmptyStateText(resources: Resources): String? {
	val semanticsConfiguration = mergedCopy().unmergedConfig
	val contentDescription = semanticsConfiguration.getOrNull(SemanticsProperties.ContentDescription)
	val text = semanticsConfiguration.getOrNull(SemanticsProperties.Text)
	val textField = semanticsConfiguration.getOrNull(SemanticsProperties.EditableText)
	val isEmptyStateText = (contentDescription.isNullOrEmpty()) &&
		(text.isNullOrEmpty()) &&
		(textField == null || textField.length == 0)
	return if (isEmptyStateText) {
		resources.getString(AccessibilityStrings.emptyState)
	} else {
		null
	}
}

/**
 * Tests only whether the Focused key is present; its value is not read.
 */
internal fun SemanticsNode.isNotFocusable(): Boolean {
	return !unmergedConfig.contains(SemanticsProperties.Focused)
}

/**
 * An editable node that is not selected counts as not checked. Otherwise the nearest ancestor that
 * merges descendants and holds editable text decides: with no such ancestor the result is false,
 * and it is true unless that ancestor is marked Selected.
 */
internal fun SemanticsNode.isNotChecked(): Boolean {
	if (mergedConfig.contains(SemanticsProperties.EditableText)) {
		if (mergedConfig.getOrNull(SemanticsProperties.Selected) != true) {
			return true
		}
	}
	val ancestor = findAncestor(layoutNode, ProgressSelectorFunction)
	if (ancestor == null) return false
	val ancestorConfig = ancestor.semanticsConfiguration
	if (ancestorConfig == null ||
		ancestorConfig.getOrNull(SemanticsProperties.Selected) != true
	) {
		return true
	}
	return false
}

/**
 * The walk starts at the node's parent, so the node itself is never tested; it returns null after
 * passing the root.
 */
internal fun findAncestor(
	node: LayoutNode,
	selector: (LayoutNode) -> Boolean
): LayoutNode? {
	var parent = node.parent
	while (parent != null) {
		if (selector(parent)) {
			return parent
		}
		parent = parent.parent
	}
	return null
}

internal fun SemanticsNode.hasToggleState(): Boolean {
	val mergedConfig = this.mergedConfig
	val toggleState = mergedConfig.getOrNull(SemanticsProperties.ToggleableState)
	val rangeInfo = mergedConfig.getOrNull(SemanticsProperties.RangeInfo)
	val hasToggle = toggleState != null

	// A checked state counts as a toggle only when rangeInfo is not RangeInfo.Checked.
	val key =
		mergedConfig.getOrNull(SemanticsProperties.CheckedState) != null &&
			rangeInfo != RangeInfo.Checked

	return hasToggle || key
}

/**
 * An explicit StateDescription wins, then toggle, then checked, then progress; each later step
 * fills the text only while it is still null.
 */
internal fun getStateText(
	semanticsNode: SemanticsNode,
	resources: Resources
): String? {
	val mergedConfig = semanticsNode.mergedConfig
	var stateDescription = mergedConfig.getOrNull(SemanticsProperties.StateDescription)
	val toggleState = mergedConfig.getOrNull(SemanticsProperties.ToggleableState)
	val rangeInfo = mergedConfig.getOrNull(SemanticsProperties.RangeInfo)
	when (toggleState) {
		// On and Off are spoken only for RangeInfo.Toggle, but Indeterminate is spoken regardless
		// of rangeInfo.
		ToggleState.On -> if (rangeInfo == RangeInfo.Toggle && stateDescription == null) {
			stateDescription = resources.getString(AccessibilityStrings.toggleOn)
		}
		ToggleState.Off -> if (rangeInfo == RangeInfo.Toggle && stateDescription == null) {
			stateDescription = resources.getString(AccessibilityStrings.toggleOff)
		}
		ToggleState.Indeterminate -> if (stateDescription == null) {
			stateDescription = resources.getString(AccessibilityStrings.toggleIndeterminate)
		}
		null -> {}
	}

	val checked = mergedConfig.getOrNull(SemanticsProperties.CheckedState)
	if (checked != null
		&& rangeInfo != RangeInfo.Checked && stateDescription == null
	) {
		stateDescription = if (checked) {
			resources.getString(AccessibilityStrings.checked)
		} else {
			resources.getString(AccessibilityStrings.notChecked)
		}
	}

	val progress = mergedConfig.getOrNull(SemanticsProperties.ProgressBarRangeInfo)
	if (progress != null) {
		if (progress !== ProgressBarRangeInfo.Indeterminate) {
			if (stateDescription == null) {
				val r = progress.range

				// A zero-width range yields 0 instead of dividing by zero.
				var fraction = if (r.endInclusive - r.start == 0.0f) {
					0.0f
				} else {
					(progress.current - r.start) / (r.endInclusive - r.start)
				}
				if (fraction < 0.0f) fraction = 0.0f
				if (fraction > 1.0f) fraction = 1.0f
				// Only the exact ends give 0 or 100. On a 0..100 range, current 0.2 rounds to 0
				// and becomes 1, and 99.9 rounds to 100 and becomes 99.
				val percent = when {
					fraction == 0.0f -> 0
					fraction == 1.0f -> 100
					else -> (Math.round(fraction * 100)).coerceIn(1, 99)
				}
				stateDescription = resources.getString(AccessibilityStrings.progressPercent, percent)
			}

		} else if (stateDescription == null) {
			stateDescription = resources.getString(AccessibilityStrings.progressIndeterminate)
		}
	}
	// For editable text the state computed above is discarded, and only the empty-state text or
	// null is returned.
	return if (semanticsNode.mergedConfig.contains(SemanticsProperties.EditableText)) {
		semanticsNode.getEmptyStateText(resources)
	} else {
		stateDescription
	}
}

/**
 * Editable text takes priority over the first plain text entry; the result is null if neither is
 * set.
 */
internal fun getLabel(semanticsNode: SemanticsNode) =
	semanticsNode.mergedConfig.run {
		getOrNull(SemanticsProperties.EditableText) ?: getOrNull(SemanticsProperties.Text)?.firstOrNull()
	}


internal fun SemanticsNode.isRightToLeft() =
	layoutInfo.layoutDirection == LayoutDirection.Rtl


internal fun isAccessibilityFocusable(
	semanticsNode: SemanticsNode,
	resources: Resources
): Boolean {
	val mergedContentDescription =
		semanticsNode.mergedConfig.getOrNull(SemanticsProperties.ContentDescription)
	val hasContent = mergedContentDescription?.firstOrNull() != null ||
		getLabel(semanticsNode) != null ||
		getStateText(semanticsNode, resources) != null ||
		semanticsNode.hasToggleState()

	// Hidden nodes never qualify. Otherwise a merging node qualifies on its own, while an unmerged
	// leaf also needs a description, label, state text or toggle state.
	return if (semanticsNode.isHidden()) {
		false
	} else {
		(semanticsNode.mergedConfig.isMergingSemanticsOfDescendants ||
			    (semanticsNode.isUnmergedLeaf() && hasContent))
	}
}

internal fun hasChangedProperties(
	semanticsNode: SemanticsNode,
	oldConfig: SemanticsConfiguration
): Boolean {
	// Reports only keys from oldConfig that have disappeared; added keys and changed values return
	// false.
	for (entry in oldConfig) {
		if (!semanticsNode.unmergedConfig.contains(entry.key)) {
			return true
		}
	}
	return false
}

internal fun SemanticsTreeHolder<SemanticsNodeEntry>.buildTraversalMaps(
	outputBeforeMap: TraversalMap,
	outputAfterMap: TraversalMap,
	resources: Resources
) {
	outputBeforeMap.clear()
	outputAfterMap.clear()
	// The root is stored under id -1, and the non-null assertion throws if it is absent.
	val root = get(-1)?.semanticsNode!!
	val accessibilityOrder = listOf(root)
	val focusableDelegate =
		collectFocusables(
			root,
			{ containsId(it.id) },
			{ isAccessibilityFocusable(it, resources) },
			accessibilityOrder
		)
	// Links each focusable to the next one. For ids [5, 8, 9], the before map becomes {5→8, 8→9}
	// and the after map {8→5, 9→8}; with fewer than two focusables both maps stay empty.
	for (i in 1 until focusableDelegate.size) {
		val firstId: Int = focusableDelegate[i - 1].id
		val secondId: Int = focusableDelegate[i].id
		outputBeforeMap[firstId] = secondId
		outputAfterMap[secondId] = firstId
	}
}
