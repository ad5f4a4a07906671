/*
 * Holds the complete argument list for a basic text field call, so the same call can be made later
 * through a two-argument function interface. invoke adds the composer and the changed value it
 * receives to the stored arguments and forwards everything to TextFieldComposables.basicTextField.
 * All fields are final, so every invocation repeats exactly the same arguments.
 */
package unnamed;

public final class ComposeLambdaInvoker implements Function2 {
   public final EditState state;
   public final androidx.compose.ui.d modifier;
   public final boolean firstFlag;
   public final boolean secondFlag;
   public final Configurator configurator;
   public final TextStyle textStyle;
   public final KeyboardOptions keyboardOptions;
   public final KeyboardActionHandler keyboardActionHandler;
   public final LineLimits lineLimits;
   public final Function2 callback;
   public final InteractionHandler interactionHandler;
   public final Brush brush;
   public final CodePointIndexAdjuster indexAdjuster;
   public final TextFieldDecorator decorator;
   public final ComposableContent content;
   public final ScrollState scrollState;
   public final boolean thirdFlag;
   /**
    * These three ints are passed through unchanged, in this order, right after thirdFlag. Their
    * positions must match the basicTextField parameter list.
    */
   public final int changedFlags;
   public final int changedFlags1;
   public final int defaultFlags;

   public ComposeLambdaInvoker(EditState state, androidx.compose.ui.d modifier, boolean firstFlag, boolean secondFlag, Configurator configurator, TextStyle textStyle, KeyboardOptions keyboardOptions, KeyboardActionHandler keyboardActionHandler, LineLimits lineLimits, Function2 callback, InteractionHandler interactionHandler, Brush brush, CodePointIndexAdjuster indexAdjuster, TextFieldDecorator decorator, ComposableContent content, ScrollState scrollState, boolean thirdFlag, int changedFlags, int changedFlags1, int defaultFlags) {
      this.state = state;
      this.modifier = modifier;
      this.firstFlag = firstFlag;
      this.secondFlag = secondFlag;
      this.configurator = configurator;
      this.textStyle = textStyle;
      this.keyboardOptions = keyboardOptions;
      this.keyboardActionHandler = keyboardActionHandler;
      this.lineLimits = lineLimits;
      this.callback = callback;
      this.interactionHandler = interactionHandler;
      this.brush = brush;
      this.indexAdjuster = indexAdjuster;
      this.decorator = decorator;
      this.content = content;
      this.scrollState = scrollState;
      this.thirdFlag = thirdFlag;
      this.changedFlags = changedFlags;
      this.changedFlags1 = changedFlags1;
      this.defaultFlags = defaultFlags;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      return TextFieldComposables.basicTextField(this.state, this.modifier, this.firstFlag, this.secondFlag, this.configurator, this.textStyle, this.keyboardOptions, this.keyboardActionHandler, this.lineLimits, this.callback, this.interactionHandler, this.brush, this.indexAdjuster, this.decorator, this.content, this.scrollState, this.thirdFlag, this.changedFlags, this.changedFlags1, this.defaultFlags, (Composer)composer, (Integer)changed);
   }
}
