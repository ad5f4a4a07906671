package unnamed

import androidx.compose.ui.graphics.Color

class PrizeDetailsUiState(
   val prizeImageUrl: GameLabel?,
   val prizeDescription: StringBuilderUiModel,
   val messageTextRes: Int,
   val buttonTextRes: Int,
   val startColor: Color,
   val endColor: Color,
   val action: LoyaltyRoute,
) {

   /**
    * Fields are compared in declaration order, and the colors use == (Color equality), which
    * matches how hashCode treats them.
    */
   override fun equals(other: Any?): Boolean {
      if (this === other) {
         return true
      } else if (other !is PrizeDetailsUiState) {
         return false
      } else if (this.prizeImageUrl != other.prizeImageUrl) {
         return false
      } else if (this.prizeDescription != other.prizeDescription) {
         return false
      } else if (this.messageTextRes != other.messageTextRes) {
         return false
      } else if (this.buttonTextRes != other.buttonTextRes) {
         return false
      } else if (!(this.startColor == other.startColor)) {
         return false
      } else if (!(this.endColor == other.endColor)) {
         return false
      } else {
         return this.action == other.action
      }
   }

   override fun hashCode(): Int {
      val imageUrl: GameLabel? = this.prizeImageUrl
      val imageUrlHash: Int = if (imageUrl == null) 0 else imageUrl.hashCode()
      // This is a 31-multiplier fold over exactly the fields equals checks. A null image
      // contributes 0, and each color is hashed through Color.u to pair with the Color.o check.
      return ((((((imageUrlHash * 31 + this.prizeDescription.hashCode()) * 31 + this.messageTextRes.hashCode()) * 31
         + this.buttonTextRes.hashCode()) * 31 + this.startColor.hashCode()) * 31 + this.endColor.hashCode()) * 31
         + this.action.hashCode())
   }

   override fun toString(): String {
      // Colors print through Color.v instead of as raw longs.
      val startColorText: String = this.startColor.toString()
      val endColorText: String = this.endColor.toString()
      return "LoyaltyDailyRewardsPrizeDetailsUiState(prizeImgUrl=" + this.prizeImageUrl +
         ", prizeDescription=" + this.prizeDescription +
         ", messageTextRes=" + this.messageTextRes +
         ", buttonTextRes=" + this.buttonTextRes +
         ", startColor=" + startColorText +
         ", endColor=" + endColorText +
         ", action=" + this.action + ")"
   }
}
