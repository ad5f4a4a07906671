/*
 * Wraps a titled text field in a vertical layout. XML attributes are read once in init into
 * private fields, and setupEditText then applies them to the inner edit text and wires its touch,
 * focus and text listeners. Each text change runs validate, which picks the required-field error,
 * the caller's localValidation result, or no error. showValidationResult then writes the message
 * and the edit text's drawable state, and calls onValidationStatusChanged. checkCurrentValidation
 * derives pass or fail from the message left by the last validation, and instance state carries
 * only the typed text.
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
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import gr.dorberen.store.util.listener.DrawableClicked
import unnamed.CompoundDrawableTouchListener
import unnamed.FormInputBinding
import unnamed.R
import unnamed.ResourceIds
import unnamed.disableTextSelection
import unnamed.setSuffixColored

class FormInputView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private var inputType: Int = 0
    private var required = false
    private var validationEnabled = false
    private var showValidationState = false
    private var maxLength = 0
    private var leftDrawableRes = 0
    private var rightDrawableRes = 0
    private var showErrorText = true
    private var enabled = true
    private var minLines = 1
    private var maxLines = 1
    private var gravity = Gravity.CENTER_VERTICAL

    private val binding: FormInputBinding = FormInputBinding.bind(inflate(context, R.layout.formInput, this))

    /**
     * Setting the text fires the text watcher, so validate runs on every assignment, including the
     * one made on state restore.
     */
    var customValueText: String? = null
        set(value) {
            field = value
            binding.valueEditTxt.setText(value ?: "")
        }

    /**
     * Runs for a touch on either compound drawable; onCompoundDrawableClick ignores which side was
     * touched.
     */
    var compoundDrawableClickListener: () -> Unit = { }

    // Returns the string resource of the validation error, or -1 when the text is valid.
    var localValidation: (validatingText: String) -> Int = { -1 }

    /**
     * Called after every showValidationResult, including the one that clears the message.
     */
    var onValidationStatusChanged: () -> Unit = { }

    init {
        orientation = VERTICAL
        // readAttributes calls setupEditText at its end, so the edit text is configured with
        // default values even when attrs is null.
        readAttributes(attrs)
    }

    private fun onCompoundDrawableClick(drawableClicked: DrawableClicked) {
        compoundDrawableClickListener()
    }

    /**
     * Does nothing unless validationEnabled; the message and state then keep whatever was shown
     * last.
     */
    private fun validate(onTextChanged: Boolean) = with(binding) {
        if(validationEnabled) {
            val validationRes = localValidation(valueEditTxt.text?.toString() ?: "")

            when {
                // On a text change, the required error shows only while the edit text has focus,
                // so blank text set from code on an unfocused field falls to the next branch and
                // clears the message.
                required && (!onTextChanged || valueEditTxt.hasFocus()) && valueEditTxt.text?.isBlank() == true -> showValidationResult(ResourceIds.requiredFieldError)
                // Blank text never gets a localValidation error, and -1 from localValidation means
                // the text is valid.
                valueEditTxt.text.isNullOrBlank() || validationRes == -1 -> showValidationResult(null)
                else -> showValidationResult(validationRes)
            }
        }
    }

    /**
     * Each field keeps its declared default for any attribute left out.
     */
    private fun readAttributes(attrs: AttributeSet?) = with(binding) {
        attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.FormInputView, 0, 0).apply {
                try {
                    // The coloured asterisk suffix is used only when asteriskText is given;
                    // otherwise the title is set as plain text and made visible.
                    getString(R.styleable.FormInputView_title)?.let { title ->
                        getString(R.styleable.FormInputView_asteriskText)?.let { asteriskStringRes ->
                            val asteriskColor = getColor(R.styleable.FormInputView_asteriskColor, Color.BLACK)
                            titleTxt.setSuffixColored(title, asteriskStringRes, asteriskColor)
                        } ?: run {
                            titleTxt.text = title
                            titleTxt.visibility = View.VISIBLE
                        }
                    }

                    valueEditTxt.hint = getString(R.styleable.FormInputView_hint)

                    required = getBoolean(R.styleable.FormInputView_required, false)

                    validationEnabled = getBoolean(R.styleable.FormInputView_validationEnabled, false)

                    showErrorText = getBoolean(R.styleable.FormInputView_showErrorText, true)

                    showValidationState = getBoolean(R.styleable.FormInputView_showValidationState, false)

                    if(!getBoolean(R.styleable.FormInputView_textSelectable, true)) {
                        valueEditTxt.disableTextSelection()
                        valueEditTxt.setPasteEnabled(false)
                    }

                    this@FormInputView.enabled = getBoolean(R.styleable.FormInputView_enabled, true)

                    leftDrawableRes = getResourceId(R.styleable.FormInputView_drawableStart, 0)

                    rightDrawableRes = getResourceId(R.styleable.FormInputView_drawableEnd, 0)

                    valueEditTxt.setCompoundDrawablesWithIntrinsicBounds(
                        leftDrawableRes,
                        0,
                        rightDrawableRes,
                        0
                    )

                    // 0 means no length limit (see the check in setupEditText).
                    maxLength = getInt(R.styleable.FormInputView_maxLength, 0)

                    // Attribute code, mapped to a real InputType in setupEditText.
                    inputType = getInt(R.styleable.FormInputView_inputType, 0)

                    minLines = getInt(R.styleable.FormInputView_minLines, 1)

                    maxLines = getInt(R.styleable.FormInputView_maxLines, 1)

                    gravity = getInt(R.styleable.FormInputView_gravity, Gravity.CENTER_VERTICAL)
                } catch (e: Exception) {
                    // An exception leaves the attributes after the failing one at their defaults;
                    // recycle below still runs.
                    e.printStackTrace()
                }

                recycle()
            }

        }

        setupEditText()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupEditText() = with(binding) {
        // The edit text does not save its own text; onSaveInstanceState of this view stores it
        // instead.
        valueEditTxt.isSaveEnabled = false
        valueEditTxt.isEnabled = enabled
        valueEditTxt.validationState = ValidationEditText.getNeutralState()

        valueEditTxt.setOnTouchListener(
            CompoundDrawableTouchListener(
                compoundDrawableClickListener = {
                    onCompoundDrawableClick(it)
                },
                disallowInterceptTouchEvent = inputType == InputType.TYPE_CLASS_PHONE))

        // Losing focus can only add the required error here; clearing it is left to validate.
        valueEditTxt.setOnFocusChangeListener { v, hasFocus ->
            if(validationEnabled) {
                if(required && !hasFocus && valueEditTxt.text?.isBlank() == true) {
                    showValidationResult(ResourceIds.requiredFieldError)
                }
            }
        }

        valueEditTxt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) { }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                validate(true)
            }
        })

        // Code 0 gives plain text, 1 a number, 2 a password, and 3 or any other code multi-line
        // text.
        valueEditTxt.inputType = when(inputType) {
            0 -> InputType.TYPE_CLASS_TEXT
            1 -> InputType.TYPE_CLASS_NUMBER
            2 -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            3 -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            else -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
        }

        // Negative or zero values also leave the filters untouched.
        if(maxLength > 0) {
            valueEditTxt.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        }

        valueEditTxt.minLines = minLines
        valueEditTxt.maxLines = maxLines
        valueEditTxt.gravity = gravity
    }

    /**
     * A null argument clears the message; a resource id shows or hides it according to
     * showErrorText.
     */
    private fun showValidationResult(validationRes: Int?) {
        binding.validationTxt.apply {
            // With showErrorText off, the message is still set but kept invisible.
            // checkCurrentValidation reads this text, so hidden errors still fail the check.
            if(!showErrorText && validationRes != null) {
                text = context.getString(validationRes)
                visibility = View.INVISIBLE
            } else if(validationRes != null) {
                text = context.getString(validationRes)
                visibility = View.VISIBLE
            } else {
                text = ""
                visibility = View.INVISIBLE
            }
        }

        // With no error, empty text returns to the neutral state and non-empty text gets the valid
        // state.
        if(showValidationState && validationRes != null) {
            binding.valueEditTxt.validationState = ValidationEditText.getInvalidState()
        } else if(showValidationState) {
            binding.valueEditTxt.validationState = if(binding.valueEditTxt.text.isNullOrEmpty()) ValidationEditText.getNeutralState() else ValidationEditText.getValidState()
        }

        onValidationStatusChanged()
    }

    /**
     * A required field that was never edited has no message yet but blank text, so it still fails,
     * e.g. required with text "" gives false.
     */
    val checkCurrentValidation: Boolean get() {
        if(binding.validationTxt.text.isEmpty()) {
            if(required && binding.valueEditTxt.text?.isBlank() == true) {
                return false
            }

            return true
        }

        return false
    }

    /** Checks the current text again, as a change of the text does (a field it depends on changed). */
    fun revalidate() = validate(true)

    /** Shows or masks the typed password, with the end icon that offers the other state. */
    fun togglePasswordVisibility(showRes: Int, hideRes: Int) = with(binding.valueEditTxt) {
        // The password is masked when the current transformation method is a
        // PasswordTransformationMethod.
        val masked = transformationMethod is PasswordTransformationMethod
        transformationMethod = if (masked) null else PasswordTransformationMethod.getInstance()
        setCompoundDrawablesWithIntrinsicBounds(0, 0, if (masked) hideRes else showRes, 0)
        // Puts the cursor at the end of the text after the transformation change.
        setSelection(text?.length ?: 0)
    }

    /**
     * Returns an empty string when the edit text holds no text.
     */
    val currentValue get() = binding.valueEditTxt.text?.toString() ?: ""

    override fun onRestoreInstanceState(state: Parcelable?) {
        when (state) {
            is SavedState -> {
                super.onRestoreInstanceState(state.superState)
                // Restores the text through customValueText, which also reruns validation.
                customValueText = state.savedValue
            }
            else -> super.onRestoreInstanceState(state)
        }
    }

    /**
     * Stores the typed text next to the superclass state.
     */
    override fun onSaveInstanceState(): Parcelable = SavedState(super.onSaveInstanceState()).apply {
        savedValue = binding.valueEditTxt.text?.toString() ?: ""

    }

    /**
     * Writes the superclass state first and then savedValue, and the Parcel constructor reads them
     * in that same order.
     */
    class SavedState : View.BaseSavedState {
        var savedValue = ""

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(source: Parcel) = SavedState(source)

                override fun newArray(size: Int) = arrayOfNulls<SavedState>(size)
            }
        }

        constructor(superState: Parcelable?) : super(superState)

        constructor(source: Parcel) : super(source) {
            savedValue = source.readString().toString()
        }

        override fun writeToParcel(out: Parcel, flags: Int): Unit = with(out) {
            super.writeToParcel(out, flags)

            writeString(savedValue)
        }
    }
}
