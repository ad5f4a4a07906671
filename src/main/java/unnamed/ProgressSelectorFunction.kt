package unnamed

// Matches layout nodes that merge their descendants' semantics and hold editable text.
internal object ProgressSelectorFunction : (LayoutNode) -> Boolean {
	override fun invoke(node: LayoutNode): Boolean {
		// Nodes without a semantics configuration never match.
		node.semanticsConfiguration?.let { config ->
			return config.isMergingSemanticsOfDescendants &&
					config.contains(SemanticsProperties.EditableText)
		}
		return false
	}

}
