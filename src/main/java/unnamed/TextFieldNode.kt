/*
 * Exposes a text field to the semantics layer. configure publishes the text, selection, flags and
 * actions. Each editing action goes through the field state's input session when one exists;
 * otherwise it builds a new TextFieldValue and passes it to onValueChange. update swaps in new
 * parameters and invalidates semantics when enabled, editability, IME options or password mode
 * change, or when the selection is not collapsed. It also re-registers the focus request when the
 * manager changes. The action lambdas read the fields when they run, so they see values set by a
 * later update.
 */
package unnamed

import androidx.compose.ui.focus.FocusRequester

class TextFieldNode(
    transformedText: TransformedText,
    value: TextFieldValue,
    state: TextFieldState,
    readOnly: Boolean,
    enabled: Boolean,
    isPassword: Boolean,
    offsetMapping: OffsetMapping,
    manager: TextFieldManager,
    imeOptions: ImeOptions,
    focusRequester: FocusRequester,
) : TextFieldBase(), SceneComponent {

    /**
     * Each constructor value is kept as a mutable field so update can compare it with its
     * replacement and so the semantics actions read the current value.
     */
    private var transformedText: TransformedText = transformedText

    private var value: TextFieldValue = value

    private var state: TextFieldState = state

    private var readOnly: Boolean = readOnly

    private var enabled: Boolean = enabled

    private var isPassword: Boolean = isPassword

    private var offsetMapping: OffsetMapping = offsetMapping

    private var manager: TextFieldManager = manager

    private var imeOptions: ImeOptions = imeOptions

    private var focusRequester: FocusRequester = focusRequester

    override val isLocked: Boolean
        get() = true

    init {
        // Registers requestInitialFocus with the manager's onStart; update registers again only
        // when a different manager arrives.
        manager.onStart { requestInitialFocus()
        }
    }

    /**
     * Autofill path: it marks the state as just autofilled and highlighted before replacing the
     * text. It reports true even when setTextInternal does nothing because the field is read-only
     * or disabled.
     */
    private fun setText(text: AnnotatedString): Boolean {
        state.setJustAutofilled(true)
        state.setAutofillHighlighted(true)
        setTextInternal(state, text.text(), readOnly, enabled)
        return true
    }

    private fun setTextInternal(
        state: TextFieldState,
        text: String,
        readOnly: Boolean,
        enabled: Boolean
    ) {
        // A read-only or disabled field ignores the request.
        if (readOnly || !enabled) return

        val session = state.inputSession()

        if (session != null) {
            val edits = mutableListOf<EditCommand>()

            // Clearing before committing replaces the whole text instead of inserting at the
            // cursor.
            edits.add(ClearTextCommand())

            edits.add(CommitTextCommand(text, 1))
            EditCommandDispatcher.Companion.dispatch(edits, state.editProcessor(), state.onValueChange(), session)

        } else {
            // Without a session, the new value is emitted directly with the cursor at the end, for
            // example "abc" gives a cursor at 3.
            state.onValueChange().invoke(
                TextFieldValue(
                    text = text,
                    selection = TextRangeKt2.cursorAt(text.length)
                )
            )
        }
    }

    fun update(
        transformedText: TransformedText,
        value: TextFieldValue,
        state: TextFieldState,
        readOnly: Boolean,
        enabled: Boolean,
        isPassword: Boolean,
        offsetMapping: OffsetMapping,
        manager: TextFieldManager,
        imeOptions: ImeOptions,
        focusRequester: FocusRequester
    ) {
        // Previous values must be read before the fields are overwritten, because the invalidation
        // check compares them with the new ones.
        val previousEnabled = this.enabled
        val previousEditable = previousEnabled && !this.readOnly

        val previousPassword = this.isPassword
        val previousImeOptions = this.imeOptions

        val previousManager = this.manager

        val newEditable = enabled && !readOnly

        this.transformedText = transformedText
        this.value = value
        this.state = state
        this.readOnly = readOnly
        this.enabled = enabled
        this.isPassword = isPassword
        this.offsetMapping = offsetMapping
        this.manager = manager
        this.imeOptions = imeOptions
        this.focusRequester = focusRequester

        // A non-collapsed new selection forces invalidation on every update, even when nothing
        // else changed.
        if (
            enabled != previousEnabled ||
            newEditable != previousEditable ||
            imeOptions != previousImeOptions ||
            isPassword != previousPassword ||
            !TextRangeKt.isCollapsed(value.selection())
        ) {
            SemanticsUpdates.invalidate(this)
        }

        // Managers are compared with equals, so an equal but different instance does not
        // re-register.
        if (manager != previousManager) {
            manager.onStart { requestFocusOnUpdate()
            }
        }
    }

    override fun configure(scope: SemanticsScope) {
        // The input text is the raw value, while the editable text is the transformed one, such as
        // a masked form.
        scope.setInputText(value.annotatedString())

        scope.setEditableText(transformedText.text)

        scope.setSelectionRange(value.selection())

        scope.setSpacing(Spacing.Companion.standard())

        // Setting text from semantics goes through the autofill path, not the plain replace path.
        scope.onSetText(
            action = {
                text -> setText(text)
            }
        )

        if (!enabled) {
            scope.markDisabled()
        }

        if (isPassword) {
            scope.markPassword()
        }

        // Editability is fixed at configure time, so replace and insert are registered only if the
        // field was editable then; the lambdas still recheck readOnly and enabled when they run.
        val editable = enabled && !readOnly

        scope.setEditable(editable)

        // Appends the current layout and reports true, or reports false when no layout exists yet.
        scope.onGetTextLayout { list ->
            if (state.layoutResult() != null) {
                val layout = state.layoutResult()!!
                list.add(layout.value())
            } else {
                return@onGetTextLayout false
            }

            return@onGetTextLayout true
        }

        if (editable) {

            scope.onReplaceText(
                action = {
                    text -> setTextInternal(state, text.text(), readOnly, enabled)
                    return@onReplaceText true
                }
            )

            scope.onInsertText(
                action = {
                    text ->
                    if (readOnly || !enabled) return@onInsertText false

                    val session = state.inputSession()
                    if (session != null) {
                        val edits = mutableListOf<EditCommand>()

                        // Finishing composition before committing keeps any in-progress composed
                        // text instead of clearing it.
                        edits.add(FinishComposingCommand())

                        edits.add(CommitTextCommand(text, 1))
                        EditCommandDispatcher.Companion.dispatch(edits, state.editProcessor(), state.onValueChange(), session)

                    } else {

                        // Replaces the selection with the inserted text and puts the cursor after
                        // it: "hello" with selection 1..3 plus "XY" gives "hXYlo" with the cursor
                        // at 3.
                        val newText =
                            value.text()
                                .replaceRange(
                                    TextRangeKt.start(value.selection()),
                                    TextRangeKt.end(value.selection()),
                                    text,
                                )
                                .toString()

                        val newCursor =
                            TextRangeKt2.cursorAt(
                                TextRangeKt.start(value.selection()) + text.length
                            )

                        state.onValueChange()
                            .invoke(
                                TextFieldValue(
                                    text = newText,
                                    selection = newCursor
                                )
                            )
                    }

                    return@onInsertText true
                }
            )
        }
        // Absolute positions are mapped back to original text offsets with
        // offsetMapping.toOriginal; relative positions are used as given.
        scope.onSetSelection(
            action = {
                start, end, relative ->

                val screenStart =
                    if (relative) start else offsetMapping.toOriginal(start)
                val screenEnd =
                    if (relative) end else offsetMapping.toOriginal(end)

                if (!enabled) {
                    // A disabled field refuses any selection change.
                    return@onSetSelection false
                }

                val alreadySelected =
                    screenStart == TextRangeKt.start(
                        value.selection()
                    ) &&
                    screenEnd ==
                        TextRangeKt.end(value.selection())

                if (alreadySelected) {
                    // Asking for the current selection changes nothing and reports false.
                    return@onSetSelection false
                }

                if (
                    Math.min(
                        screenStart,
                        screenEnd,
                    ) < 0 ||
                        Math.max(
                            screenStart,
                            screenEnd
                        ) > value.annotatedString().length
                ) {

                    // Bounds are checked against the original text length: with length 5, an end
                    // of 6 leaves selection mode and reports false.
                    manager.exitSelectionMode()
                    return@onSetSelection false
                }

                if (relative || screenStart == screenEnd) {
                    // A relative or collapsed request leaves selection mode; a real range from
                    // absolute offsets enters it.
                    manager.exitSelectionMode()
                } else {
                    manager.enterSelectionMode()
                }

                state.onValueChange()
                    .invoke(
                        TextFieldValue(
                            value.annotatedString(),
                            TextRangeKt2
                                .rangeOf(
                                    screenStart,
                                    screenEnd,
                                )
                        )
                    )

                return@onSetSelection true
            }
        )
        // Forwards the configured IME action to the state's handler and always reports success.
        scope.onImeAction(
            imeAction = imeOptions.imeAction(),
            hint = null,
            action = {
                state.onImeActionPerformed().invoke(
                    imeOptions.imeAction()
                )
                return@onImeAction true
            }
        )
        // Both branches request focus; only the third argument differs, false for read-only and
        // true otherwise.
        scope.onClick(
            hint = null,
            action = {
                if (readOnly) {
                    TextFieldFocus.requestFocus(
                        state,
                        focusRequester,
                        false,
                    )
                } else {
                    TextFieldFocus.requestFocus(
                        state,
                        focusRequester,
                        true,
                    )
                }

                return@onClick true
            }
        )
        // A long click only enters selection mode; it does not change the selection itself.
        scope.onLongClick(
            hint = null,
            action = {
                manager.enterSelectionMode()
                return@onLongClick true
            }
        )

        // Copy needs a non-empty selection in a non-password field; cut also needs the field to be
        // enabled and writable.
        val enabledAll =
            !TextRangeKt.isCollapsed(
                value.selection()
            ) && !this.isPassword

        if (enabledAll) {

            scope.onCopy(
                action = {
                    manager.copy()
                    return@onCopy true
                }
            )

            if (enabled) {
                if (!readOnly) {

                    scope.onCut(
                        action = {
                            manager.cut()
                            return@onCut true
                        }
                    )
                }
            }
        }
        // Paste needs only an enabled, writable field, with or without a selection.
        if (enabled) {
            if (!readOnly) {

                scope.onPaste(
                    action = {
                        manager.paste()
                        return@onPaste true
                    }
                )
            }
        }
    }

    /**
     * Used for the registration made at construction.
     */
    private fun requestInitialFocus() {
        NodeRequests.request(this)
    }

    /**
     * Used for the registration made when update receives a new manager; it does the same request
     * as requestInitialFocus.
     */
    private fun requestFocusOnUpdate() {
        NodeRequests.request(this)
    }

}
