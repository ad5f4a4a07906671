package unnamed

import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp

object LoyaltyToolbarComposables {
    fun LoyaltyLobbyToolbar(
        title: State<out StringBuilderUiModel>,
        onBackClicked: () -> Unit,
        modifier: androidx.compose.ui.d?,
        composer: Composer,
        changed: Int,
        defaults: Int
    ) {
        var dirty = changed
        val composer2 = composer.startRestartGroup(-436968258)
        // Bit 1 of defaults marks title as omitted, and its slot is then forced to 6.
        if ((defaults and 1) != 0) {
            dirty = changed or 6
        } else if ((changed and 6) == 0) {
            // title is compared only when the caller left its slot undetermined (0). 4 marks it
            // changed and 2 unchanged.
            dirty = (if (composer2.changed(title)) 4 else 2) or changed
        }
        if ((defaults and 2) != 0) {
            dirty = dirty or 0x30
        } else if ((changed and 0x30) == 0) {
            dirty = dirty or if (composer2.changedInstance(onBackClicked)) 32 else 16
        }
        val modifierDefault = defaults and 4
        var currentModifier = modifier
        if (modifierDefault != 0) {
            dirty = dirty or 0x180
        } else if ((changed and 0x180) == 0) {
            dirty = dirty or if (composer2.changed(modifier)) 256 else 128
        }
        // Each parameter owns three bits of dirty: title 0x6, onBackClicked 0x30, modifier 0x180.
        // The group is skipped only when bit 0 is clear and every slot reports unchanged, e.g. 2 |
        // 16 | 128 = 146.
        if ((dirty and 0x93) == 146 && composer2.skipping) {
            composer2.skipToGroupEnd()
        } else {
            // The default modifier is applied only on the executing branch. currentModifier is
            // also what the restart lambda passes back.
            if (modifierDefault != 0) {
                currentModifier = androidx.compose.ui.d.r0
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    -436968258, dirty, -1,
                    "gr.dorberen.store.ui.loyalty.core.composable.LoyaltyLobbyToolbar (LoyaltyToolbarComposables.kt:43)"
                )
            }

            // Outer column layout node
            val columnModifier = androidx.compose.foundation.b.d(currentModifier, Color.Companion.h(), null, 2, null)
            val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.k(), Alignment.Companion.k(), composer2, 0)
            val columnKeyHash = ComposablesKt.getCurrentCompositeKeyHashCode(composer2, 0).hashCode()
            val columnLocalMap = composer2.currentCompositionLocalMap
            val materializedColumnModifier = androidx.compose.ui.c.e(composer2, columnModifier)
            val columnFactory = ComposeUiNode.Constructor
            if (composer2.applier == null) {
                ComposablesKt.invalidApplier()
            }
            composer2.startReusableNode()
            if (composer2.inserting) {
                composer2.createNode(columnFactory)
            } else {
                composer2.useNode()
            }
            val columnUpdater = Updater<ComposeUiNode>(composer2)
            columnUpdater.set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
            columnUpdater.set(columnLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setColumnKeyHash = ComposeUiNode.SetCompositeKeyHash
            if (composer2.inserting || composer2.rememberedValue() != columnKeyHash) {
                composer2.updateRememberedValue(columnKeyHash)
                composer2.apply(columnKeyHash, setColumnKeyHash)
            }
            columnUpdater.set(materializedColumnModifier, ComposeUiNode.SetModifier)

            // Row layout node holding the back icon and the title
            val rowModifier = androidx.compose.foundation.layout.z.n(
                androidx.compose.foundation.b.d(
                    LayoutUtils.edgePadding(androidx.compose.foundation.layout.E.h(currentModifier, 0.0f, 1, null)),
                    Color.Companion.h(), null, 2, null
                ),
                Dimensions.contentSpacing
            )
            val verticalAlignment = Alignment.Companion.i()
            val rowPolicy = RowKt.rowMeasurePolicy(
                Arrangement.spacedBy(Dimensions.itemSpacing), verticalAlignment, composer2, 48
            )
            val rowKeyHash = ComposablesKt.getCurrentCompositeKeyHashCode(composer2, 0).hashCode()
            val rowLocalMap = composer2.currentCompositionLocalMap
            val materializedRowModifier = androidx.compose.ui.c.e(composer2, rowModifier)
            val rowFactory = ComposeUiNode.Constructor
            if (composer2.applier == null) {
                ComposablesKt.invalidApplier()
            }
            // This node opens while the column is still open, so the row becomes the column's
            // first child.
            composer2.startReusableNode()
            if (composer2.inserting) {
                composer2.createNode(rowFactory)
            } else {
                composer2.useNode()
            }
            val rowUpdater = Updater<ComposeUiNode>(composer2)
            rowUpdater.set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
            rowUpdater.set(rowLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setRowKeyHash = ComposeUiNode.SetCompositeKeyHash
            if (composer2.inserting || composer2.rememberedValue() != rowKeyHash) {
                composer2.updateRememberedValue(rowKeyHash)
                composer2.apply(rowKeyHash, setRowKeyHash)
            }
            rowUpdater.set(materializedRowModifier, ComposeUiNode.SetModifier)

            val backIcon = PainterResources_androidKt.painterResource(DrawableResources.back, composer2, 0)
            val companion = androidx.compose.ui.d.r0
            val iconModifier = ClipKt.clip(companion, RoundedCornerShapeKt.i())

            // Remembered click handler, recreated when onBackClicked changes
            composer2.startReplaceGroup(-1316030544)
            // True only when onBackClicked's slot reads 32 (changed). The remembered lambda is
            // then rebuilt so clicks call the new callback.
            val onBackChanged = (dirty and 0x70) == 32
            var onIconClick = composer2.rememberedValue()
            // Composer.Empty means nothing is remembered yet at this position, as on first
            // composition.
            if (onBackChanged || onIconClick === Composer.Empty) {
                onIconClick = { onBackClicked() }
                composer2.updateRememberedValue(onIconClick)
            }
            val onIconClickAction = onIconClick as () -> Unit
            composer2.endReplaceGroup()

            IconKt.Icon(
                backIcon, null,
                androidx.compose.foundation.layout.z.n(
                    androidx.compose.foundation.f.j(iconModifier, false, null, null, null, onIconClickAction, 15, null),
                    Dimensions.iconPadding
                ),
                ThemeColors.toolbarContent(), composer2, 48, 0
            )

            // The State object itself is what the dirty check compares, and its current value is
            // read only here.
            val titleText = title.value.asString(composer2, 0)
            val titleFontSize = FontSizes.resolve(16.sp, composer2, 6)
            TextKt.Text(
                titleText, null, ThemeColors.toolbarContent(), null, titleFontSize, null, null, null,
                0L, null, null, 0L, 0, false, 1, 0, null,
                MaterialTheme.e(composer2, MaterialTheme.b).m(), composer2, 0, 24576, 114666
            )
            // Closes the row. The icon and title above are its children.
            composer2.endNode()

            // Emitted after the row closes, so it is the column's second child, placed below the
            // row.
            androidx.compose.foundation.layout.h.b(
                androidx.compose.foundation.b.d(
                    androidx.compose.foundation.layout.E.i(
                        androidx.compose.foundation.layout.E.h(companion, 0.0f, 1, null),
                        3.dp
                    ),
                    ThemeColors.toolbarContent(), null, 2, null
                ),
                composer2, 0
            )
            // Closes the column opened at the top. Every node start must pair with an end.
            composer2.endNode()

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }

        val endRestartGroup = composer2.endRestartGroup()
        if (endRestartGroup != null) {
            val restartModifier = currentModifier
            // Re-invokes with the same arguments and defaults. Bit 0 in changed keeps the skip
            // test from passing.
            endRestartGroup.updateScope { nextComposer, _ ->
                LoyaltyLobbyToolbar(
                    title, onBackClicked, restartModifier, nextComposer,
                    RecomposeScopeImplKt.updateChangedFlags(changed or 1), defaults
                )
            }
        }
    }
}
