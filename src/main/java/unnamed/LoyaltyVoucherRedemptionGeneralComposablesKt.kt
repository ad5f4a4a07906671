package unnamed

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable

@Composable
public fun LoyaltyCreateVoucherButton(onCreateVoucherClicked: () -> Unit): Unit {
    // The lambda calls onCreateVoucherClicked on every click, never during composition.
    Button(content = {  }, onClick = { onCreateVoucherClicked.invoke() }, colors = ButtonDefaults.buttonColors(containerColor = LoyaltyButtonColor), shape = RoundedCornerShape(Dimensions.size4))
}
