/*
 * Gives a text field's selection manager a magnifier and a context menu on Android.
 * textFieldMagnifier adds nothing unless isSdkAtLeastP holds. Otherwise it keeps the magnifier's
 * pixel size in state, and the manager uses that size to compute the center. There are two menu
 * paths. The semantics path (textFieldContextMenu, showContextMenu, addContextMenuItems) adds Cut,
 * Copy, Paste, Select All and Autofill between separators, and runs cut, copy and paste in the
 * given coroutine scope. contextMenuBuilder fills a MenuScope and adds only the items whose
 * availability flag is set.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.text.contextmenu.modifier.contextMenuBuilder as contextMenuModifier
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.platform.LocalDensity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

fun Modifier.textFieldMagnifier(
    manager: TextFieldSelectionManager
): Modifier {
    // The check runs outside composed, so when it fails no composition state is created.
    if (!isSdkAtLeastP()) {
        return this
    }

    return composed {
        val density = LocalDensity.current
        // Starts at zero and is updated by onSizeChanged once the magnifier measures itself.
        val magnifierSize = remember { mutableStateOf(IntSize.Zero) }
        // Keyed on manager, so a new manager gets a fresh lambda. The size is read inside the
        // lambda, not here, so each call uses the latest measured size.
        val magnifierCenter = remember(manager) {
            {
                manager.calculateMagnifierCenter(magnifierSize.value)
            }
        }
        // Rebuilt when density changes, because onSizeChanged converts dp to pixels with that
        // density.
        val magnifierFactory = remember(density) {
            { center: () -> Offset ->
                Modifier.magnifier(
                    sourceCenter = { center() },
                    onSizeChanged = { size ->
                        // The magnifier reports its size in dp; it is kept in pixels.
                        magnifierSize.value = with(density) {
                            // roundToPx rounds to whole pixels; for example, 100.4 dp at density 2
                            // is 200.8, which gives 201 px.
                            IntSize(size.width.roundToPx(), size.height.roundToPx())
                        }
                    },
                    useTextDefault = true,
                    platformMagnifierFactory = MagnifierFactory.forCurrentPlatform()
                )
            }
        }

        // The factory takes a center lambda as its argument, so animatedMagnifier decides which
        // center provider is sampled.
        animatedMagnifier(magnifierCenter, magnifierFactory)
    }
}

fun Modifier.textFieldContextMenu(
    manager: TextFieldSelectionManager,
    coroutineScope: CoroutineScope,
): Modifier {
    // Inside the builder the receiver is passed as the semantics scope and it as the Android
    // Context.
    return contextMenuModifier { showContextMenu(manager, coroutineScope, this, it) }
}

private fun showContextMenu(
    manager: TextFieldSelectionManager,
    coroutineScope: CoroutineScope,
    scope: SemanticsScope,
    context: Context
) {
    // The menu's enabled state follows focus; the flag is handed to addSelectionBehaviors.
    val isEnabled = manager.isFocused

    // Null when the manager has no annotated string.
    val text = manager.annotatedString?.text

    // The selection is held in original-text offsets and converted to displayed offsets; a null
    // selection gives a null range. For example, with a mapping that inserts a dash after four
    // digits, original offset 5 becomes 6.
    val selectionRange =
        manager.selection?.let { range ->
            val offsetMapping = manager.offsetMapping
            TextRange(
                offsetMapping.originalToTransformed(range.start),
                offsetMapping.originalToTransformed(range.end)
            )
        }

    // The items are added in the trailing lambda, whose receiver is the semantics scope.
    scope.addSelectionBehaviors(
        context,
        isEnabled,
        text,
        selectionRange,
        manager.selectionLayout
    ) {
        addContextMenuItems(manager, coroutineScope, context, this)
    }
}

private fun addContextMenuItems(
    manager: TextFieldSelectionManager,
    coroutineScope: CoroutineScope,
    context: Context,
    scope: SemanticsScope
) {
    with(scope) {
        // A separator is added on each side of the five items.
        addSeparator()
        // Cut, copy and paste run as suspend blocks in coroutineScope. Each enabled flag is read
        // once, when the menu is built.
        addCoroutineMenuItem(coroutineScope, context, ContextMenuItemType.Cut, manager.cutEnabled) {
            manager.cut()
        }
        addCoroutineMenuItem(
            coroutineScope, context, ContextMenuItemType.Copy, manager.copyEnabled
        ) {
            // Passes isInTouchMode to copy, whereas contextMenuBuilder's copyAction passes false.
            manager.copy(manager.isInTouchMode)
        }
        addCoroutineMenuItem(
            coroutineScope, context, ContextMenuItemType.Paste, manager.pasteEnabled
        ) {
            manager.paste()
        }
        // Select All closes the menu only outside touch mode; in touch mode the callback returns
        // false and the menu stays open.
        addItemWithCallbacks(
            context,
            ContextMenuItemType.SelectAll,
            manager.selectAllEnabled,
            disabledCallback = { !manager.isInTouchMode },
            onClick = {
                manager.selectAll()
            }
        )
        // With a null disabledCallback the menu closes after every Autofill click.
        addItemWithCallbacks(
            context,
            ContextMenuItemType.Autofill,
            manager.autofillEnabled,
            disabledCallback = null,
            onClick = {
                manager.autofill()
            }
        )
        addSeparator()
    }
}

// The menu closes after a click unless disabledCallback returns false.
private fun SemanticsScope.addItemWithCallbacks(
    context: Context,
    type: ContextMenuItemType,
    accessibilityIsEnabled: Boolean,
    disabledCallback: (() -> Boolean)? = null,
    onClick: () -> Unit
) = addItem(context.resources, type, accessibilityIsEnabled) { closable ->
    onClick()
    // A null callback counts as true, so the menu closes.
    if (disabledCallback?.invoke() ?: true) {
        closable.close()
    }
}

private fun SemanticsScope.addCoroutineMenuItem(
    coroutineScope: CoroutineScope,
    context: Context,
    type: ContextMenuItemType,
    accessibilityIsEnabled: Boolean,
    block: suspend () -> Unit
) = addItemWithCallbacks(context, type, accessibilityIsEnabled, null) {
    // UNDISPATCHED runs block on the clicking thread until its first suspension, so a cut, copy or
    // paste that never suspends finishes before closable.close() runs.
    coroutineScope.launch(start = CoroutineStart.UNDISPATCHED) { block() }
}

/**
 * These five wrappers are used only by contextMenuBuilder.
 */
private fun cutAction(manager: TextFieldSelectionManager) = manager.cut()

/**
 * Always passes false to copy, unlike the semantics path, which passes isInTouchMode.
 */
private fun copyAction(manager: TextFieldSelectionManager) = manager.copy(false)

private fun pasteAction(manager: TextFieldSelectionManager) = manager.paste()

private fun selectAllAction(manager: TextFieldSelectionManager) = manager.selectAll()

private fun autofillAction(manager: TextFieldSelectionManager) = manager.autofill()

/**
 * itemsAvailability.value is read each time the returned lambda runs, so the menu reflects
 * availability at that moment. An unavailable item is left out entirely rather than shown
 * disabled.
 */
fun TextFieldSelectionManager.contextMenuBuilder(
    contextMenuState: MenuState,
    itemsAvailability: State<MenuItemsAvailability>
): (MenuScope.() -> Unit) = {
    val itemsAvailabilityValue = itemsAvailability.value
    addMenuItem(
        contextMenuState, ContextMenuItemType.Cut, itemsAvailabilityValue.hasCut
    ) { cutAction(this@contextMenuBuilder) }
    addMenuItem(
        contextMenuState, ContextMenuItemType.Copy, itemsAvailabilityValue.hasCopy
    ) { copyAction(this@contextMenuBuilder) }
    addMenuItem(
        contextMenuState, ContextMenuItemType.Paste, itemsAvailabilityValue.hasPaste
    ) { pasteAction(this@contextMenuBuilder) }
    addMenuItem(
        contextMenuState, ContextMenuItemType.SelectAll, itemsAvailabilityValue.hasSelectAll
    ) { selectAllAction(this@contextMenuBuilder) }
    addMenuItem(
        contextMenuState, ContextMenuItemType.Autofill, itemsAvailabilityValue.hasAutofill
    ) { autofillAction(this@contextMenuBuilder) }
}

/**
 * The item is labeled through MenuItemLabel(type), and the click action goes to MenuItemClick
 * together with contextMenuState.
 */
private fun MenuScope.addMenuItem(
    contextMenuState: MenuState,
    type: ContextMenuItemType,
    enabled: Boolean,
    onClick: () -> Unit
) {
    if (enabled) {
        item(MenuItemLabel(type), onClick = MenuItemClick(onClick, contextMenuState))
    }
}

/**
 * This getter returns false for every press event, so callers never see shift as held.
 */
val PressEvent.isShiftPressed: Boolean
    get() = false
