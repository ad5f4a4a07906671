/*
 * A form field that inflates a layout holding a title, a prefix label, an edit text and a
 * validation message, configures them once from XML attributes during construction, and then
 * validates the text as it changes. Attribute reading fills the private fields first, and
 * setupEditText then copies them onto the edit text, so that order must hold. Text changes and
 * focus loss both end in showValidation, which sets the message, optionally sets the edit text's
 * visual state, and notifies onValidationStatusChanged. checkCurrentValidation later reads the
 * message that showValidation left behind, and the typed value survives recreation through
 * SavedState.
 */
package gr.dorberen.store.ui.view.form

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import unnamed.DrawableClicked
import unnamed.DrawableTouchListener
import unnamed.Layouts
import unnamed.R
import unnamed.ViewFormInputPrefixBinding
import unnamed.ViewUtils

class FormInputPrefixView constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {
    /**
     * Declared above the init block, so the inflated children already exist when readAttributes
     * runs.
     */
    private val binding: ViewFormInputPrefixBinding =
        ViewFormInputPrefixBinding.bind(inflate(context, Layouts.view_form_input_prefix, this))
    private var inputType: Int = 0
    private var required: Boolean = false
    private var validationEnabled: Boolean = false
    private var showValidationState: Boolean = false
    private var maxLength: Int = 0
    /**
     * Writing the text fires the text watcher, so assigning this also runs validation; null clears
     * the field.
     */
    var customValueText: String? = null
        set(value) {
            field = value
            binding.valueEditTxt.setText(value ?: "")
        }
    private var showErrorMessage: Boolean = true
    private var inputEnabled: Boolean = true
    private var minLines: Int = 1
    private var maxLines: Int = 1
    private var gravity: Int = Gravity.CENTER_VERTICAL
    private var onDrawableClick: () -> Unit = {}
    /**
     * Returns a string resource id for an error or -1 for no error; the default accepts any text.
     */
    var localValidation: (String) -> Int = { -1 }
    /**
     * Called at the end of every showValidation, whether an error was set or cleared.
     */
    var onValidationStatusChanged: () -> Unit = {}

    private fun compoundDrawableClick(drawableClicked: DrawableClicked) = onDrawableClick()

    init {
        readAttributes(attrs)
    }

    /**
     * Checks run in priority order: required and blank, then non-blank with a local error, else
     * clear. With shouldCheckFocus true, an empty required field is flagged only while focused;
     * for example, text cleared while unfocused falls through and clears the message, because the
     * local error is ignored for blank text.
     */
    private fun runValidation(shouldCheckFocus: Boolean) {
        if (validationEnabled) {
            val validationResult = localValidation(binding.valueEditTxt.text?.toString().orEmpty())
            when {
                required && (!shouldCheckFocus || binding.valueEditTxt.hasFocus()) && binding.valueEditTxt.text?.isBlank() == true -> {
                    showValidation(R.string.field_required)
                }
                binding.valueEditTxt.text?.isBlank() == false && validationResult != -1 -> {
                    showValidation(validationResult)
                }
                else -> {
                    showValidation(null)
                }
            }
        }
    }

    /**
     * With null attrs nothing is read, but setupEditText still runs with the field defaults.
     */
    private fun readAttributes(attrs: AttributeSet?) {
        attrs?.also { attributeSet ->
            context.obtainStyledAttributes(
                attributeSet,
                R.styleable.FormInputPrefixView,
                0, 0
            ).apply {
                // An exception on any attribute skips all attributes after it, leaving their
                // defaults; the typed array is recycled either way.
                try {
                    // The title is applied only when present; the highlight helper is used only
                    // when a highlight string is also given.
                    getString(R.styleable.FormInputPrefixView_title)?.also { title ->
                        getString(R.styleable.FormInputPrefixView_titleHighlight)?.also { highlight ->
                            ViewUtils.setHighlightedText(
                                binding.titleTxt,
                                title,
                                highlight,
                                getColor(R.styleable.FormInputPrefixView_titleHighlightColor, Color.BLACK)
                            )
                        } ?: run {
                            binding.titleTxt.text = title
                            binding.titleTxt.visibility = View.VISIBLE
                        }
                    }
                    binding.prefixTxt.text = getString(R.styleable.FormInputPrefixView_prefixText) ?: ""
                    required = getBoolean(R.styleable.FormInputPrefixView_required, false)
                    validationEnabled = getBoolean(R.styleable.FormInputPrefixView_validationEnabled, false)
                    showErrorMessage = getBoolean(R.styleable.FormInputPrefixView_showErrorMessage, true)
                    showValidationState = getBoolean(R.styleable.FormInputPrefixView_showValidationState, false)
                    // Text selection and paste are disabled only when the attribute is explicitly
                    // false.
                    if (!getBoolean(R.styleable.FormInputPrefixView_allowCopyPaste, true)) {
                        ViewUtils.disableTextSelection(binding.valueEditTxt)
                        binding.valueEditTxt.setPasteEnabled(false)
                    }
                    inputEnabled = getBoolean(R.styleable.FormInputPrefixView_inputEnabled, true)

                    // A resource id of 0 places no drawable on that side.
                    val leftDrawableRes = getResourceId(R.styleable.FormInputPrefixView_drawableStart, 0)
                    val rightDrawableRes = getResourceId(R.styleable.FormInputPrefixView_drawableEnd, 0)
                    binding.valueEditTxt.setCompoundDrawablesWithIntrinsicBounds(leftDrawableRes, 0, rightDrawableRes, 0)
                    // 0 means no length limit, since the filter is added only for positive values.
                    maxLength = getInt(R.styleable.FormInputPrefixView_maxLength, 0)
                    // A code that is later mapped in setupEditText: 0 text, 1 number, 2 password,
                    // anything else multi-line text.
                    inputType = getInt(R.styleable.FormInputPrefixView_inputType, 0)
                    minLines = getInt(R.styleable.FormInputPrefixView_minLines, 1)
                    maxLines = getInt(R.styleable.FormInputPrefixView_maxLines, 1)
                    gravity = getInt(R.styleable.FormInputPrefixView_gravity, Gravity.CENTER_VERTICAL)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            }.recycle()
        }
        setupEditText()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupEditText() {
        val cd = binding
        cd.valueEditTxt.apply {
            // The edit text does not save its own state; the value is saved and restored through
            // this view's SavedState instead.
            isSaveEnabled = false
            isEnabled = inputEnabled
            setValidationState(ValidationEditText.defaultState())
            // Any compound drawable tap is forwarded to onDrawableClick, whichever side was hit;
            // the second argument is true only for input type code 3.
            setOnTouchListener(
                DrawableTouchListener(
                    this@FormInputPrefixView::compoundDrawableClick,
                    this@FormInputPrefixView.inputType == 3
                )
            )

            setOnFocusChangeListener { view, focused -> onValueFocusChanged(cd, view, focused) }
            addTextChangedListener(
                object : TextWatcher {
                    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                        // Runs on every change, including programmatic setText from
                        // customValueText.
                        runValidation(shouldCheckFocus = true)
                    }

                    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                        // nothing
                    }

                    override fun afterTextChanged(s: Editable?) {
                        // nothing
                    }
                })
            // For example, code 2 gives TYPE_CLASS_TEXT combined with the password variation.
            this.inputType = when (this@FormInputPrefixView.inputType) {
                0 -> InputType.TYPE_CLASS_TEXT
                1 -> InputType.TYPE_CLASS_NUMBER
                2 ->
                    InputType.TYPE_CLASS_TEXT or
                        InputType.TYPE_TEXT_VARIATION_PASSWORD
                else -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            }

            if (maxLength > 0) {
                filters = arrayOf(InputFilter.LengthFilter(maxLength))
            }

            // Copied after the input type is set, so these line settings are the last ones
            // applied.
            this.minLines = this@FormInputPrefixView.minLines
            this.maxLines = this@FormInputPrefixView.maxLines
            this.gravity = this@FormInputPrefixView.gravity
        }
    }

    /**
     * Only adds the required message when focus leaves a blank field; it never clears a message,
     * which the text watcher handles.
     */
    private fun onValueFocusChanged(cd: ViewFormInputPrefixBinding, view1: View, focused: Boolean) {
        if (validationEnabled && required && !focused && cd.valueEditTxt.text?.isBlank() == true) {
            showValidation(R.string.field_required)
        }
    }

    /**
     * With showErrorMessage false, the message text is still stored but hidden, so
     * checkCurrentValidation still reports the error. A null argument empties the text.
     */
    private fun showValidation(validationRes: Int? = null) {
        binding.validationTxt.apply {
            when {
                !showErrorMessage && validationRes != null -> {
                    text = context.getString(validationRes)
                    visibility = View.INVISIBLE
                }
                validationRes != null -> {
                    text = context.getString(validationRes)
                    visibility = View.VISIBLE
                }
                else -> {
                    visibility = View.INVISIBLE
                    text = ""
                }
            }
        }

        when {
            showValidationState && validationRes != null -> {
                binding.valueEditTxt.setValidationState(ValidationEditText.errorState())
            }
            // With no error, empty text gets the default state and any other text, even spaces,
            // gets the valid state.
            showValidationState -> {
                binding.valueEditTxt.setValidationState(
                    if (binding.valueEditTxt.text.isNullOrEmpty()) {
                        ValidationEditText.defaultState()
                    } else {
                        ValidationEditText.validState()
                    }
                )
            }
        }

        onValidationStatusChanged()
    }

    /**
     * False whenever a message is stored; otherwise false only for a required blank field. For
     * example, an untouched required field has no message yet but is empty, so it reads false.
     */
    val checkCurrentValidation: Boolean
        get() =
            if (binding.validationTxt.text.isEmpty()) {
                !(required && binding.valueEditTxt.text?.isBlank() == true)
            } else {
                false
            }

    fun getCurrentValue(): String {
        return binding.valueEditTxt.text?.toString().orEmpty()
    }

    /**
     * Assigning customValueText rewrites the text and so re-runs validation.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is SavedState) {
            super.onRestoreInstanceState(state.superState)
            this.customValueText = state.value
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        return SavedState(super.onSaveInstanceState()).apply {
            value = binding.valueEditTxt.text?.toString().orEmpty()
        }
    }

    class SavedState : View.BaseSavedState {
        var value: String = ""

        constructor(source: Parcel) : super(source) {
            // Reads the value in the same order writeToParcel writes it, after the superclass
            // state.
            value = "${source.readString()}"
        }

        constructor(superState: Parcelable?) : super(superState)

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeString(value)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(source: Parcel): SavedState = SavedState(source)
                override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
            }
        }
    }
}
