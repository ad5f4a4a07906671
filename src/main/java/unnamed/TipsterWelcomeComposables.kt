package unnamed

import androidx.compose.ui.unit.sp

object TipsterWelcomeComposables {
    fun TipsterWelcomeScreen(composer: Composer, changed: Int) {
        // The group key is a fixed constant, and endRestartGroup must be reached on both branches
        // to close it.
        val composer2 = composer.startRestartGroup(692474521)
        // Skips only when the caller reports no changed inputs and the composer allows skipping.
        // Otherwise the content is emitted again.
        if (changed == 0 && composer2.skipping) {
            composer2.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    692474521, changed, -1,
                    "gr.dorberen.store.ui.tipster.onboarding.welcome.composable.TipsterWelcomeScreen (TipsterWelcomeComposables.kt:39)"
                )
            }

            // Passes 0 so the content may skip when nothing above it changed.
            TipsterWelcomeContent(composer2, 0)

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }

        val endRestartGroup = composer2.endRestartGroup()

        if (endRestartGroup != null) {
            // The restarted call passes changed with bit 0 set, which is never zero. It therefore
            // always takes the non-skipping branch instead of reusing the previous output.
            endRestartGroup.updateScope { nextComposer, _ ->
                TipsterWelcomeScreen(nextComposer, RecomposeScopeImplKt.updateChangedFlags(changed or 1))
            }
        }
    }

    private fun TipsterWelcomeContent(composer: Composer, changed: Int) {
        val composer2 = composer.startRestartGroup(695176666)
        if (changed == 0 && composer2.skipping) {
            composer2.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    695176666, changed, -1,
                    "gr.dorberen.store.ui.tipster.onboarding.welcome.composable.TipsterWelcomeContent (TipsterWelcomeComposables.kt:44)"
                )
            }

            val companion = androidx.compose.ui.d.r0
            val columnModifier = androidx.compose.foundation.b.d(
                LayoutUtils.edgePadding(androidx.compose.foundation.layout.E.f(companion, 0.0f, 1, null)),
                ThemeColors.welcomeBackground(), null, 2, null
            )

            // Column layout node
            val horizontalAlignment = Alignment.Companion.g()
            val measurePolicy = ColumnKt.columnMeasurePolicy(
                Arrangement.spacedBy(Dimensions.contentSpacing, Alignment.Companion.l()),
                horizontalAlignment, composer2, 48
            )
            val keyHash = ComposablesKt.getCurrentCompositeKeyHashCode(composer2, 0).hashCode()
            val localMap = composer2.currentCompositionLocalMap
            val materializedModifier = androidx.compose.ui.c.e(composer2, columnModifier)
            val factory = ComposeUiNode.Constructor
            if (composer2.applier == null) {
                ComposablesKt.invalidApplier()
            }
            // On first composition a new layout node is created. On recomposition the existing
            // node at this position is reused, and only its properties are updated below.
            composer2.startReusableNode()
            if (composer2.inserting) {
                composer2.createNode(factory)
            } else {
                composer2.useNode()
            }
            val updater = Updater<ComposeUiNode>(composer2)
            updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            updater.set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is written only on insertion or when it differs from the remembered
            // one, which avoids a redundant apply on every recomposition.
            if (composer2.inserting || composer2.rememberedValue() != keyHash) {
                composer2.updateRememberedValue(keyHash)
                composer2.apply(keyHash, setCompositeKeyHash)
            }
            updater.set(materializedModifier, ComposeUiNode.SetModifier)

            val imageModifier = androidx.compose.foundation.layout.E.h(companion, 0.0f, 1, null)
            ImageKt.Image(
                PainterResources_androidKt.painterResource(DrawableResources.tipsterWelcome, composer2, 0),
                null, imageModifier, null, ContentScale.Companion.a(), 0.0f, null, composer2, 25008, 104
            )

            // Title: plain text followed by a styled part
            composer2.startReplaceGroup(635350463)
            val titleBuilder = AnnotatedString.Builder()
            titleBuilder.append(StringResources_androidKt.stringResource(ResourceIds.tipsterWelcomeTitle, composer2, 0))
            // This group is nested inside the outer replace group, so the two endReplaceGroup
            // calls must close them in reverse order.
            composer2.startReplaceGroup(635353987)
            val styleIndex = titleBuilder.pushStyle(SpanStyle(fontWeight = FontWeight.Companion.b()))
            // The pop runs even if reading the styled string throws, so the builder's style stack
            // stays balanced.
            try {
                titleBuilder.append(
                    StringResources_androidKt.stringResource(ResourceIds.tipsterWelcomeTitleStyled, composer2, 0)
                )
            } finally {
                titleBuilder.pop(styleIndex)
            }
            composer2.endReplaceGroup()
            val title = titleBuilder.toAnnotatedString()
            composer2.endReplaceGroup()

            val highlightModifier = androidx.compose.foundation.layout.z.n(
                androidx.compose.foundation.b.d(
                    ClipKt.clip(
                        androidx.compose.foundation.layout.E.g(companion, 0.7f),
                        RoundedCornerShapeKt.RoundedCornerShape(Dimensions.cornerRadius)
                    ),
                    ThemeColors.highlightBackground(), null, 2, null
                ),
                Dimensions.highlightPadding
            )
            val titleColor = Color.Companion.h()
            val titleFontSize = FontSizes.resolve(18.sp, composer2, 6)
            val titleStyle = MaterialTheme.e(composer2, MaterialTheme.b).c()
            TextKt.Text(
                title, highlightModifier, titleColor, null, titleFontSize, null, null, null,
                0L, null, TextAlign.Companion.a(), 0L, 0, false, 0, 0, null, null,
                titleStyle, composer2, 384, 0, 261096
            )

            val subtitleModifier = androidx.compose.foundation.layout.z.p(
                companion, Dimensions.horizontalPadding, 0.0f, 2, null
            )
            val subtitle = StringResources_androidKt.stringResource(ResourceIds.tipsterWelcomeSubtitle, composer2, 0)
            val subtitleAlign = TextAlign.Companion.a()
            val subtitleFontSize = FontSizes.resolve(20.sp, composer2, 6)
            val subtitleColor = Color.Companion.a()
            val subtitleStyle = MaterialTheme.e(composer2, MaterialTheme.b).y()
            TextKt.Text(
                subtitle, subtitleModifier, subtitleColor, null, subtitleFontSize, null, null,
                null, 0L, null, subtitleAlign, 0L, 0, false, 0, 0, null,
                subtitleStyle, composer2, 384, 0, 130024
            )

            // Closes the column node. The image and both texts emitted since are its children, in
            // that order.
            composer2.endNode()

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }

        val endRestartGroup = composer2.endRestartGroup()

        if (endRestartGroup != null) {
            endRestartGroup.updateScope { nextComposer, _ ->
                TipsterWelcomeContent(nextComposer, RecomposeScopeImplKt.updateChangedFlags(changed or 1))
            }
        }
    }
}
