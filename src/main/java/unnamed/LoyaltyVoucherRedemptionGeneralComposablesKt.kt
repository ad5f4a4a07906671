/*
 * Draws the loyalty create-voucher button, a Material 3 button labelled from a string resource,
 * filled with LoyaltyButtonColor and rounded by Dimensions.size4, which forwards each click to the
 * callback.
 */
package unnamed

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Composable
public fun LoyaltyCreateVoucherButton(onCreateVoucherClicked: () -> Unit): Unit {
    Button(content = { Text(stringResource(R.string.create_voucher)) }, onClick = { onCreateVoucherClicked.invoke() }, colors = ButtonDefaults.buttonColors(containerColor = LoyaltyButtonColor), shape = RoundedCornerShape(Dimensions.size4))
}
