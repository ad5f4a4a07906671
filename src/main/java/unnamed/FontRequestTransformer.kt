package unnamed

/**
 * Every method returns its input by default, so an implementation overrides only what it changes.
 */
public interface FontRequestTransformer {
  /**
   * Transforms the font family, allowing to replace the font family with another one.
   *
   * By default, does nothing.
   */
  public fun transformFontFamily(
    fontFamily: BaseSwitch
  ): BaseSwitch {
    return fontFamily;
  }

  /**
   * Transforms the font style, allowing to replace the font style with another one.
   *
   * By default, does nothing.
   */
  public fun transformFontStyle(
    fontStyle: Int
  ): Int {
    return fontStyle;
  }

  /**
   * Transforms the font weight, allowing to replace the font weight with another one.
   *
   * By default, does nothing.
   */
  public fun transformFontWeight(
    fontWeight: ColorPalette2
  ): ColorPalette2 {
    return fontWeight;
  }

  /**
   * Transforms the font synthesis, allowing to replace the set of allowed synthetic rendering tasks
   * with another set.
   *
   * By default, does nothing.
   */
  public fun transformFontSynthesis(
    fontSynthesis: Int
  ): Int {
    return fontSynthesis;
  }

  public companion object {
    /**
     * This overrides nothing, so all four values pass through unchanged. Use it where no
     * transformation is wanted.
     */
    public val identity: FontRequestTransformer =
        object : FontRequestTransformer {
    }
  }
}
