/*
 * Defines a palette of named colour constants built with rgb. The tones are grouped into ramps
 * that run from black toward white. The object holds no logic: other code reads the public tones
 * directly, and private tones are visible only inside the object.
 */
package unnamed

/**
 * Most ramps open with black, their darkest tint and pure white, followed by ten tints that grow
 * lighter and end near white.
 */
object BallColorPalette {
    /**
     * This first ramp is led by red, as in tone7, rgb(179, 38, 30). From tone5 (96, 20, 16) to
     * tone14 (255, 251, 249), every channel rises at each step.
     */
    private val tone1: Color = rgb(0, 0, 0)
    private val tone2: Color = rgb(0, 0, 0)
    val tone3 = rgb(65, 14, 11)
    val tone4: Color = rgb(255, 255, 255)
    private val tone5: Color = rgb(96, 20, 16)
    private val tone6: Color = rgb(140, 29, 24)
    val tone7: Color = rgb(179, 38, 30)
    private val tone8: Color = rgb(220, 54, 46)
    private val tone9: Color = rgb(228, 105, 98)
    private val tone10: Color = rgb(236, 146, 142)
    /**
     * This is the neutral ramp, with near-equal channels and more entries than the others. It
     * climbs from tone18 (33, 31, 38) to tone38 (255, 251, 255).
     */
    private val tone11: Color = rgb(242, 184, 181)
    val tone12: Color = rgb(249, 222, 220)
    private val tone13: Color = rgb(252, 238, 238)
    private val tone14: Color = rgb(255, 251, 249)
    val tone15: Color = rgb(0, 0, 0)
    val tone16: Color = rgb(29, 27, 32)
    val tone17: Color = rgb(255, 255, 255)
    private val tone18: Color = rgb(33, 31, 38)
    private val tone19: Color = rgb(43, 41, 48)
    /**
     * tone24 and tone27 are darker than their neighbours, so position in this ramp does not follow
     * lightness.
     */
    val tone20: Color = rgb(50, 47, 53)
    private val tone21: Color = rgb(54, 52, 59)
    private val tone22: Color = rgb(59, 56, 62)
    private val tone23: Color = rgb(72, 70, 76)
    private val tone24: Color = rgb(15, 13, 19)
    private val tone25: Color = rgb(96, 93, 100)
    private val tone26: Color = rgb(121, 118, 125)
    private val tone27: Color = rgb(20, 18, 24)
    private val tone28: Color = rgb(147, 143, 150)
    private val tone29: Color = rgb(174, 169, 177)
    private val tone30: Color = rgb(202, 197, 205)
    val tone31: Color = rgb(222, 216, 225)
    val tone32 = rgb(230, 224, 233)
    val tone33 = rgb(236, 230, 240)
    val tone34 = rgb(243, 237, 247)
    /**
     * This neutral ramp has a slightly stronger blue channel, for example tone43 (73, 69, 79).
     */
    val tone35 = rgb(245, 239, 247)
    val tone36 = rgb(247, 242, 250)
    val tone37 = rgb(254, 247, 255)
    private val tone38: Color = rgb(255, 251, 255)
    private val tone39: Color = rgb(0, 0, 0)
    private val tone40: Color = rgb(29, 26, 34)
    private val tone41: Color = rgb(255, 255, 255)
    private val tone42: Color = rgb(50, 47, 55)
    val tone43 = rgb(73, 69, 79)
    private val tone44: Color = rgb(96, 93, 102)
    val tone45 = rgb(121, 116, 126)
    private val tone46: Color = rgb(147, 143, 153)
    private val tone47: Color = rgb(174, 169, 180)
    /**
     * This is a purple ramp in which blue leads, as in tone57 (103, 80, 164).
     */
    val tone48 = rgb(202, 196, 208)
    val tone49 = rgb(231, 224, 236)
    private val tone50: Color = rgb(245, 238, 250)
    private val tone51: Color = rgb(255, 251, 254)
    private val tone52: Color = rgb(0, 0, 0)
    val tone53 = rgb(33, 0, 93)
    val tone54: Color = rgb(255, 255, 255)
    private val tone55: Color = rgb(56, 30, 114)
    val tone56 = rgb(79, 55, 139)
    val tone57 = rgb(103, 80, 164)
    private val tone58: Color = rgb(127, 103, 190)
    private val tone59: Color = rgb(154, 130, 219)
    private val tone60: Color = rgb(182, 157, 248)
    /**
     * This is a muted purple ramp with closer channels, for example tone70 (98, 91, 113).
     */
    val tone61 = rgb(208, 188, 255)
    val tone62 = rgb(234, 221, 255)
    private val tone63: Color = rgb(246, 237, 255)
    private val tone64: Color = rgb(255, 251, 254)
    private val tone65: Color = rgb(0, 0, 0)
    val tone66 = rgb(29, 25, 43)
    val tone67 = rgb(255, 255, 255)
    private val tone68: Color = rgb(51, 45, 65)
    val tone69 = rgb(74, 68, 88)
    val tone70 = rgb(98, 91, 113)
    private val tone71: Color = rgb(122, 114, 137)
    private val tone72: Color = rgb(149, 141, 165)
    private val tone73: Color = rgb(176, 167, 192)
    /**
     * This is a pink ramp in which red leads, for example tone83 (125, 82, 96).
     */
    val tone74 = rgb(204, 194, 220)
    val tone75 = rgb(232, 222, 248)
    private val tone76: Color = rgb(246, 237, 255)
    private val tone77: Color = rgb(255, 251, 254)
    private val tone78: Color = rgb(0, 0, 0)
    val tone79 = rgb(49, 17, 29)
    val tone80: Color = rgb(255, 255, 255)
    private val tone81: Color = rgb(73, 37, 50)
    val tone82 = rgb(99, 59, 72)
    val tone83 = rgb(125, 82, 96)
    private val tone84: Color = rgb(152, 105, 119)
    private val tone85: Color = rgb(181, 131, 146)
    private val tone86: Color = rgb(210, 157, 172)
    /**
     * A lone white entry follows the last ramp.
     */
    val tone87 = rgb(239, 184, 200)
    val tone88 = rgb(255, 216, 228)
    private val tone89: Color = rgb(255, 236, 241)
    private val tone90: Color = rgb(255, 251, 250)
    private val tone91: Color = rgb(255, 255, 255)
}
