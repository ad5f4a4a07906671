/*
 * Lists three email flow variants, each bundling resource ids for a message, a button label, a
 * text colour and a drawable, plus a View visibility constant for a contact message.
 */
package unnamed

import android.view.View

/**
 * Every field is an Android resource id except showContactMessage, which holds a View visibility
 * constant (VISIBLE or GONE).
 */
public enum class EmailFlowType(
    val text: Int,
    val btn: Int,
    val textColor: Int,
    val verificationDrawable: Int,
    val showContactMessage: Int
) {
    CHANGE_EMAIL(
        text = R.string.lets_verify_text,
        btn = R.string.verify_text,
        textColor = R.color.email_flow_change,
        verificationDrawable = R.drawable.v_ic_exclamation_mark_yellow,
        showContactMessage = View.GONE
    ),

    /**
     * Only this variant shows the contact message; NEW_EMAIL reuses its colour and drawable with
     * different strings.
     */
    VERIFY_EMAIL(
        text = R.string.email_not_verified_text,
        btn = R.string.verify_now_text,
        textColor = R.color.email_flow_verify,
        verificationDrawable = R.drawable.v_ic_red_room_icon,
        showContactMessage = View.VISIBLE
    ),

    NEW_EMAIL(
        text = R.string.letsVerify,
        btn = R.string.new_email_button_text,
        textColor = R.color.email_flow_verify,
        verificationDrawable = R.drawable.v_ic_red_room_icon,
        showContactMessage = View.GONE
    )
}
