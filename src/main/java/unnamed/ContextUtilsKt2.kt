/*
 * Context extensions for everyday Android tasks: finding the hosting activity through
 * ContextWrapper chains, checking permissions, hiding the keyboard, loading fonts and asset text,
 * showing alert and date dialogs, and applying a locale. hideKeyboard relies on findActivity.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import android.graphics.Typeface
import android.app.DatePickerDialog
import android.content.res.Configuration
import android.os.LocaleList
import android.view.inputmethod.InputMethodManager
import android.widget.DatePicker
import androidx.annotation.FontRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import java.util.Calendar
import java.util.Locale
import timber.log.Timber

/**
 * Unwraps baseContext repeatedly until a ComponentActivity turns up; a context that is not a
 * wrapper, or a null base, ends the search with null.
 */
tailrec fun Context.findOwner(): ComponentActivity? = when (this) {
    is ComponentActivity -> this
    else -> (this as? ContextWrapper)?.baseContext?.findOwner()
}

tailrec fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    else -> (this as? ContextWrapper)?.baseContext?.findActivity()
}

fun Context.createTypeface(@FontRes font: Int): Typeface? {
    return try {
        // Any failure, such as a missing font resource, is logged at debug level and becomes null.
        ResourcesCompat.getFont(this, font)
    } catch (e: Exception) {
        Timber.d(e)
        null
    }
}

/**
 * Does the same walk for FragmentActivity; tailrec turns the recursion into a loop, so a deep
 * wrapper chain uses no extra stack.
 */
tailrec fun Context.findFragmentActivity(): FragmentActivity? {
    return when (this) {
        is FragmentActivity -> this
        is ContextWrapper -> baseContext?.findFragmentActivity()
        else -> null
    }
}

fun Context.hasPermissions(requiredPermissions: Array<String>): Boolean {
    // An empty array passes, because all is true when there are no elements.
    return requiredPermissions.all { permission ->
        ContextCompat.checkSelfPermission(
            this,
            permission,
        ) == PackageManager.PERMISSION_GRANTED
    }
}

internal fun Context.hideKeyboard() {
    // The window token comes from the focused view of the activity that findActivity finds; if
    // there is no activity or no focused view, the token is null.
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    imm?.hideSoftInputFromWindow(this.findActivity()?.currentFocus?.windowToken, 0)
}

fun Context.getResBool(): Boolean {
    return resources.getBoolean(BoolResourceIds.value)
}

fun Context.readFromAssets(
    assetPath: String,
    filename: String,
): String? =
    try {
        val inputStream = assets.open("$assetPath/$filename")
        val size = inputStream.available()
        val buffer = ByteArray(size)
        inputStream.read(buffer)
        inputStream.close()
        // Kotlin's String(ByteArray) decodes as UTF-8; any exception, including a missing asset,
        // prints its stack trace and the function returns null.
        String(buffer)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

fun Context.showAlertDialog(
    @StringRes stringRes: Int,
    isCancellable: Boolean = true,
    onPositive: () -> Unit = {},
) {
    AlertDialog
        .Builder(this)
        .setMessage(stringRes)
        .setPositiveButton(R.string.positiveLabel) { _, _ -> onPositive() }
        .setCancelable(isCancellable)
        .show()
}

fun Context.showDatePicker(
    maxDate: Boolean = false,
    cancelable: Boolean = true,
    onDateSelected: (DatePicker, Int, Int, Int) -> Unit,
    onCancelListener: () -> Unit,
) {
    // The picker opens on today's date; Calendar months are zero-based, so onDateSelected receives
    // 0 for January.
    val instance = Calendar.getInstance()
    val datePickerDialog = DatePickerDialog(
        this,
        { dp, y, m, d ->
            onDateSelected(dp, y, m, d)
        },
        instance[Calendar.YEAR],
        instance[Calendar.MONTH],
        instance[Calendar.DAY_OF_MONTH],
    )
    // When set, no date after the current moment can be picked.
    if (maxDate) datePickerDialog.datePicker.maxDate = System.currentTimeMillis()
    datePickerDialog.setButton(
        DialogInterface.BUTTON_NEGATIVE,
        getString(R.string.cancelLabel),
    ) { _, _ ->
        datePickerDialog.dismiss()
        // This runs after dismiss, and dismiss does not fire the cancel listener below, so the
        // callback runs only once.
        onCancelListener()
    }

    datePickerDialog.show()
    datePickerDialog.setCancelable(cancelable)
    // A back-press cancellation, which is allowed only when cancelable is true, also ends up in
    // onCancelListener.
    datePickerDialog.setOnCancelListener {
        onCancelListener()
    }
}

fun Context.wrapWithLocale(lang: String): ContextWrapper {
    val config: Configuration = resources.configuration
    val locale = Locale(lang)
    config.setLocale(locale)
    // This changes the process-wide default locale list, not just the returned context.
    LocaleList.setDefault(LocaleList(locale))
    // setLocales replaces the single locale set just above; for example, lang "el" gives a list
    // with one entry.
    config.setLocales(LocaleList(locale))
    return ContextWrapper(createConfigurationContext(config))
}
