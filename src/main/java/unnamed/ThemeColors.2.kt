/*
 * Holds a fixed palette of ARGB colour values in private top-level Long properties and exposes
 * each one through a public no-argument function that returns the stored value as it is. Each
 * property is computed once, when the JVM class holding this file's top-level members is
 * initialised, by passing an integer literal to ColorConversions. The accessors therefore never
 * convert anything, and no property can be reassigned. The JvmName annotation names that class
 * ThemeColors, so Java callers reach the accessors as its static methods. Properties with suffixes
 * from Second to Seventh repeat an earlier literal, so their accessors return equal but separately
 * stored values.
 */
@file:JvmName("ThemeColors")

package unnamed

// ARGB palette values; each accessor below shares its name with the value it returns.
private val colorFFFFFFFF = ColorConversions.fromArgbLong(4294967295L)
/**
 * The conversion is chosen by the literal's size. An Int tops out at 2147483647 (0x7FFFFFFF), so
 * only values whose alpha byte is below 0x80 can be written as Int literals for fromArgbInt, as
 * the 0 here is. Values with alpha 0x80 or above, like 4294967295 (0xFFFFFFFF) on the line before,
 * exceed that limit. They carry the L suffix and go to fromArgbLong. Passing such a literal to
 * fromArgbInt would not compile.
 */
private val color00000000 = ColorConversions.fromArgbInt(0)
/**
 * Each decimal literal is its name's eight hex digits read in alpha, red, green, blue order. Here
 * 0xFF000000 is 4278190080 and 0xDD0D0D is 221 × 65536 + 13 × 256 + 13 = 14486797, and their sum
 * is 4292676877. Checking a new entry this way keeps its name and value in step, since nothing
 * else ties them together.
 */
private val colorFFDD0D0D = ColorConversions.fromArgbLong(4292676877L)
private val colorFFCBCCCD = ColorConversions.fromArgbLong(4291546317L)
/**
 * 4279443564L is also the literal of colorFF13206CSecond, Third and Fourth, making four properties
 * with one value. colorFF206CD4 follows the same pattern, with four copies of 4280315092L. Each
 * copy has its own accessor, so editing one literal changes only the value returned under that
 * name.
 */
private val colorFF13206C = ColorConversions.fromArgbLong(4279443564L)
/**
 * 4279679546L recurs in colorFF16BA3ASecond through colorFF16BA3AFifth, five properties in all.
 * Their accessors return equal values only while all five literals are kept identical.
 */
private val colorFF16BA3A = ColorConversions.fromArgbLong(4279679546L)
private val colorFF9499A8 = ColorConversions.fromArgbLong(4287928744L)
private val colorFFD9D9D9 = ColorConversions.fromArgbLong(4292467161L)
private val colorFF206CD4 = ColorConversions.fromArgbLong(4280315092L)
private val colorFF1542EA = ColorConversions.fromArgbLong(4279583466L)
/**
 * This literal, 4278461494L, is shared by seven properties: this one and the Second through
 * Seventh variants further down. Every one of them has its own accessor, so changing a single
 * literal alters only the colour returned under that name. Callers of the other variants keep the
 * old value.
 */
private val colorFF042436 = ColorConversions.fromArgbLong(4278461494L)
/**
 * colorFFEAF6FDSecond and colorFFEAF6FDThird repeat 4293588733L, so three accessors return this
 * same value.
 */
private val colorFFEAF6FD = ColorConversions.fromArgbLong(4293588733L)
/**
 * The top byte 0xB3 (179 of 255, about 70 percent) is the alpha, so this colour is partly
 * transparent. Its value is 0xB3 × 16777216 = 3003121664 plus 0x052436 = 336950, which gives
 * 3003458614. Because the alpha is at least 0x80, the literal is above Int's maximum and needs
 * fromArgbLong.
 */
private val colorB3052436 = ColorConversions.fromArgbLong(3003458614L)
private val colorFFFAFAFA = ColorConversions.fromArgbLong(4294638330L)
private val colorFFEEEEEE = ColorConversions.fromArgbLong(4293848814L)
/**
 * 1291845632 is 0x4D × 16777216 with the colour bytes all zero: black at alpha 77 of 255, roughly
 * 30 percent. It is below 2147483647, so it fits an Int literal and this line uses fromArgbInt.
 */
private val color4D000000 = ColorConversions.fromArgbInt(1291845632)
private val colorFF284657 = ColorConversions.fromArgbLong(4280829527L)
private val colorFFC32241 = ColorConversions.fromArgbLong(4290978369L)
private val colorFF0E547B = ColorConversions.fromArgbLong(4279129211L)
private val colorFFC80070 = ColorConversions.fromArgbLong(4291297392L)
private val colorFFC8E3F2 = ColorConversions.fromArgbLong(4291355634L)
private val colorFF042436Second = ColorConversions.fromArgbLong(4278461494L)
private val colorFFFFC85B = ColorConversions.fromArgbLong(4294953051L)
private val colorFFFFB41E = ColorConversions.fromArgbLong(4294947870L)
private val colorFFE7B70E = ColorConversions.fromArgbLong(4293375758L)
private val colorFFDE9009 = ColorConversions.fromArgbLong(4292775945L)
/**
 * The same 4292730595L is used again by colorFFDDDEE3Second and colorFFDDDEE3Third, three equal
 * properties in all.
 */
private val colorFFDDDEE3 = ColorConversions.fromArgbLong(4292730595L)
private val colorFFFFC900 = ColorConversions.fromArgbLong(4294953216L)
private val colorFFE74C3C = ColorConversions.fromArgbLong(4293348412L)
private val colorFFB190BE = ColorConversions.fromArgbLong(4289827006L)
private val colorFF9C4FA3 = ColorConversions.fromArgbLong(4288434083L)
private val colorFF042436Third = ColorConversions.fromArgbLong(4278461494L)
/**
 * This has the same red, green and blue as colorFF030F37 further down, but its alpha is 0xCC (204,
 * 80 percent) instead of 0xFF. The two literals differ by 4278390583 − 3422752567 = 855638016,
 * which is 0x33 × 16777216: exactly the gap made by lowering only the alpha byte.
 */
private val colorCC030F37 = ColorConversions.fromArgbLong(3422752567L)
/**
 * 452984831 is 0x1A × 16777216 + 0xFFFFFF: white at alpha 26 of 255, about 10 percent. Being under
 * Int's maximum, it goes through fromArgbInt.
 */
private val color1AFFFFFF = ColorConversions.fromArgbInt(452984831)
private val colorFFED1C24 = ColorConversions.fromArgbLong(4293729316L)
private val colorFFFFB41ESecond = ColorConversions.fromArgbLong(4294947870L)
private val colorFF042436Fourth = ColorConversions.fromArgbLong(4278461494L)
private val colorFF0E3A53 = ColorConversions.fromArgbLong(4279122515L)
private val colorFFA2E9FF = ColorConversions.fromArgbLong(4288866815L)
/**
 * 654311423 is 0x26 × 16777216 + 16777215: white at alpha 38 of 255, about 15 percent. Like
 * color1AFFFFFF, it stays under Int's maximum and so uses fromArgbInt.
 */
private val color26FFFFFF = ColorConversions.fromArgbInt(654311423)
/**
 * This repeats colorFFFFFFFF's literal, so colorFFFFFFFFSecond() and colorFFFFFFFF() return equal
 * values.
 */
private val colorFFFFFFFFSecond = ColorConversions.fromArgbLong(4294967295L)
/**
 * This differs from colorFF13206C by exactly 256 (4279443820 against 4279443564), one step in the
 * green byte (0x21 against 0x20). The names are easy to confuse, but the values are not equal.
 */
private val colorFF13216C = ColorConversions.fromArgbLong(4279443820L)
private val colorFF206CD4Second = ColorConversions.fromArgbLong(4280315092L)
private val colorFF13206CSecond = ColorConversions.fromArgbLong(4279443564L)
private val colorFF24231E = ColorConversions.fromArgbLong(4280558366L)
private val colorFFFFD74B = ColorConversions.fromArgbLong(4294956875L)
private val colorFFD58C1E = ColorConversions.fromArgbLong(4292185118L)
private val colorFFE8C20E = ColorConversions.fromArgbLong(4293444110L)
private val colorFFEAF6FDSecond = ColorConversions.fromArgbLong(4293588733L)
private val colorFF2E2C21 = ColorConversions.fromArgbLong(4281216033L)
/**
 * This has the same red, green and blue as colorFF24231E, with the alpha lowered to 0x4D. The
 * alpha gives 1291845632, and 0x24231E adds 2368286, for 1294213918. That is small enough for
 * fromArgbInt.
 */
private val color4D24231E = ColorConversions.fromArgbInt(1294213918)
/**
 * This has the same red, green and blue as colorFFF3CE1B below. The literals differ by 4294168091
 * − 3019099675 = 1275068416, which is 0x4C × 16777216. That matches the alpha gap 0xFF − 0xB3.
 */
private val colorB3F3CE1B = ColorConversions.fromArgbLong(3019099675L)
private val colorFF9499A8Second = ColorConversions.fromArgbLong(4287928744L)
private val colorFFFFE975 = ColorConversions.fromArgbLong(4294961525L)
private val colorFFFFC700 = ColorConversions.fromArgbLong(4294952704L)
private val colorFFFD4242 = ColorConversions.fromArgbLong(4294787650L)
private val colorFFFEDD1E = ColorConversions.fromArgbLong(4294892830L)
private val colorFFAF7800 = ColorConversions.fromArgbLong(4289689600L)
private val colorFFEBC17D = ColorConversions.fromArgbLong(4293640573L)
private val colorFFBC7C33 = ColorConversions.fromArgbLong(4290542643L)
private val colorFFF3CE1B = ColorConversions.fromArgbLong(4294168091L)
private val colorFFEA3128 = ColorConversions.fromArgbLong(4293538088L)
private val colorFF008FE9 = ColorConversions.fromArgbLong(4278226921L)
private val colorFFE5E5E5 = ColorConversions.fromArgbLong(4293256677L)
private val colorFFCFCFCF = ColorConversions.fromArgbLong(4291809231L)
private val colorFF13206CThird = ColorConversions.fromArgbLong(4279443564L)
private val colorFF206CD4Third = ColorConversions.fromArgbLong(4280315092L)
private val colorFF7F0063 = ColorConversions.fromArgbLong(4286513251L)
private val colorFFC50771 = ColorConversions.fromArgbLong(4291102577L)
private val colorFFD70E81 = ColorConversions.fromArgbLong(4292284033L)
private val colorFF009641 = ColorConversions.fromArgbLong(4278228545L)
private val colorFFE2091C = ColorConversions.fromArgbLong(4293003548L)
private val colorFF01509F = ColorConversions.fromArgbLong(4278276255L)
private val colorFF333E45 = ColorConversions.fromArgbLong(4281548357L)
private val colorFFFAAD29 = ColorConversions.fromArgbLong(4294618409L)
private val colorFFD3EDFD = ColorConversions.fromArgbLong(4292079101L)
private val colorFFF5FBFE = ColorConversions.fromArgbLong(4294310910L)
private val colorFFF4FAFE = ColorConversions.fromArgbLong(4294245118L)
private val colorFF7700EE = ColorConversions.fromArgbLong(4285989102L)
private val colorFF9F65FF = ColorConversions.fromArgbLong(4288636415L)
private val colorFF7F0063Second = ColorConversions.fromArgbLong(4286513251L)
private val colorFFEEEEEESecond = ColorConversions.fromArgbLong(4293848814L)
private val colorFFDBDBDB = ColorConversions.fromArgbLong(4292598747L)
private val colorFF0D5EAF = ColorConversions.fromArgbLong(4279066287L)
private val colorFF134DA1 = ColorConversions.fromArgbLong(4279455137L)
private val colorFFF8E061 = ColorConversions.fromArgbLong(4294500449L)
private val colorFF8B8B8B = ColorConversions.fromArgbLong(4287335307L)
/**
 * colorFFB3261ESecond and colorFFB3261EThird are built from this same 4289930782L, giving three
 * equal properties.
 */
private val colorFFB3261E = ColorConversions.fromArgbLong(4289930782L)
private val colorFF143DDA = ColorConversions.fromArgbLong(4279516634L)
private val colorFFFFC900Second = ColorConversions.fromArgbLong(4294953216L)
private val colorFF2A639F = ColorConversions.fromArgbLong(4280968095L)
private val colorFFF6F6F6 = ColorConversions.fromArgbLong(4294375158L)
private val colorFFF5BE20 = ColorConversions.fromArgbLong(4294295072L)
private val colorFF103976 = ColorConversions.fromArgbLong(4279253366L)
private val colorFFA9ADB7 = ColorConversions.fromArgbLong(4289310135L)
/**
 * Five more properties, colorFFB6BAC4Second through colorFFB6BAC4Sixth, repeat 4290165444L, six in
 * total, each with its own accessor. They stay equal only while all six literals are edited
 * together.
 */
private val colorFFB6BAC4 = ColorConversions.fromArgbLong(4290165444L)
private val colorFFECEDF0 = ColorConversions.fromArgbLong(4293717488L)
private val colorFFFDFDFD = ColorConversions.fromArgbLong(4294835709L)
private val colorFF2196F3 = ColorConversions.fromArgbLong(4280391411L)
private val colorFFFF8C08 = ColorConversions.fromArgbLong(4294937608L)
private val colorFFB91C25 = ColorConversions.fromArgbLong(4290321445L)
private val colorFF0B56C3 = ColorConversions.fromArgbLong(4278933187L)
private val colorFFB6BAC4Second = ColorConversions.fromArgbLong(4290165444L)
private val colorFF01ADFB = ColorConversions.fromArgbLong(4278300155L)
private val colorFF0B5698 = ColorConversions.fromArgbLong(4278933144L)
private val colorFFDBB44F = ColorConversions.fromArgbLong(4292588623L)
private val colorFFFFFAD2 = ColorConversions.fromArgbLong(4294965970L)
private val colorFFECEDF0Second = ColorConversions.fromArgbLong(4293717488L)
private val colorFFB6BAC4Third = ColorConversions.fromArgbLong(4290165444L)
private val colorFFDDDEE3Second = ColorConversions.fromArgbLong(4292730595L)
private val colorFFB6BAC4Fourth = ColorConversions.fromArgbLong(4290165444L)
private val colorFFD9D9D9Second = ColorConversions.fromArgbLong(4292467161L)
private val colorFF9FA4AA = ColorConversions.fromArgbLong(4288652458L)
private val colorFF042436Fifth = ColorConversions.fromArgbLong(4278461494L)
private val colorFFB6BAC4Fifth = ColorConversions.fromArgbLong(4290165444L)
/**
 * These four values appear again near the end of the list as the Second variants of the same
 * names, in reverse order from colorFFEBD197Second down to colorFFBB9B49Second, with identical
 * literals.
 */
private val colorFFBB9B49 = ColorConversions.fromArgbLong(4290485065L)
private val colorFFA2790D = ColorConversions.fromArgbLong(4288837901L)
private val colorFFB48811 = ColorConversions.fromArgbLong(4290021393L)
private val colorFFEBD197 = ColorConversions.fromArgbLong(4293644695L)
private val colorFF030F37 = ColorConversions.fromArgbLong(4278390583L)
private val colorFF3192C9 = ColorConversions.fromArgbLong(4281438921L)
private val colorFF105AB1 = ColorConversions.fromArgbLong(4279261873L)
private val colorFFB6BAC4Sixth = ColorConversions.fromArgbLong(4290165444L)
/**
 * The five values starting here differ only in the blue byte (0x5D, 0x6F, 0x88, 0x98, 0x9D), so
 * their literals rise by 18, 25, 16 and 5 in turn. The last value is then repeated twice, as
 * colorFF21319DSecond and colorFF21319DThird.
 */
private val colorFF21315D = ColorConversions.fromArgbLong(4280365405L)
private val colorFF21316F = ColorConversions.fromArgbLong(4280365423L)
private val colorFF213188 = ColorConversions.fromArgbLong(4280365448L)
private val colorFF213198 = ColorConversions.fromArgbLong(4280365464L)
private val colorFF21319D = ColorConversions.fromArgbLong(4280365469L)
private val colorFF21319DSecond = ColorConversions.fromArgbLong(4280365469L)
private val colorFF21319DThird = ColorConversions.fromArgbLong(4280365469L)
private val colorFF696F81 = ColorConversions.fromArgbLong(4285099905L)
private val colorFFB3261ESecond = ColorConversions.fromArgbLong(4289930782L)
private val colorFF8FCA34 = ColorConversions.fromArgbLong(4287613492L)
private val colorFF79BA3B = ColorConversions.fromArgbLong(4286167611L)
/**
 * 2986344448 is 0xB2 × 16777216 with no colour bits: black at alpha 178 of 255, about 70 percent.
 * It sits above Int's maximum, so unlike color4D000000 it takes a Long literal.
 */
private val colorB2000000 = ColorConversions.fromArgbLong(2986344448L)
/**
 * This zero value is built the same way as color00000000, through fromArgbInt(0), so both
 * accessors return equal results.
 */
private val color00000000Second = ColorConversions.fromArgbInt(0)
private val colorFF0162FF = ColorConversions.fromArgbLong(4278280959L)
private val colorFFF5FAFF = ColorConversions.fromArgbLong(4294310655L)
private val colorFFCAC4D0 = ColorConversions.fromArgbLong(4291478736L)
private val colorFF575C6B = ColorConversions.fromArgbLong(4283915371L)
private val colorFF676767 = ColorConversions.fromArgbLong(4284966759L)
private val colorFF3B3E49 = ColorConversions.fromArgbLong(4282072649L)
private val colorFFB6BFC8 = ColorConversions.fromArgbLong(4290166728L)
private val colorFFE6F2FF = ColorConversions.fromArgbLong(4293325567L)
private val colorFF014B8B = ColorConversions.fromArgbLong(4278274955L)
private val colorFF03233F = ColorConversions.fromArgbLong(4278395711L)
private val colorFF0A4090 = ColorConversions.fromArgbLong(4278861968L)
private val colorFF4AD0D9 = ColorConversions.fromArgbLong(4283093209L)
private val colorFF0455BD = ColorConversions.fromArgbLong(4278474173L)
private val colorFF2476DE = ColorConversions.fromArgbLong(4280579806L)
private val colorFF094C8E = ColorConversions.fromArgbLong(4278799502L)
private val colorFF36CDFF = ColorConversions.fromArgbLong(4281781759L)
private val colorFF00B0FF = ColorConversions.fromArgbLong(4278235391L)
private val colorFF4EF500 = ColorConversions.fromArgbLong(4283364608L)
private val colorFF16BA3ASecond = ColorConversions.fromArgbLong(4279679546L)
private val colorFF0B56C3Second = ColorConversions.fromArgbLong(4278933187L)
private val colorFF0455BDSecond = ColorConversions.fromArgbLong(4278474173L)
private val colorFF2476DESecond = ColorConversions.fromArgbLong(4280579806L)
private val colorFF212529 = ColorConversions.fromArgbLong(4280362281L)
private val colorFFFFBC00 = ColorConversions.fromArgbLong(4294949888L)
private val colorFF989898 = ColorConversions.fromArgbLong(4288190616L)
private val colorFF3474C0 = ColorConversions.fromArgbLong(4281627840L)
private val colorFF01C9CA = ColorConversions.fromArgbLong(4278307274L)
private val colorFFA5BAD3 = ColorConversions.fromArgbLong(4289051347L)
private val colorFF93040C = ColorConversions.fromArgbLong(4287824908L)
private val colorFF41C6FE = ColorConversions.fromArgbLong(4282500862L)
private val colorFF014B8BSecond = ColorConversions.fromArgbLong(4278274955L)
private val colorFFE6F2FFSecond = ColorConversions.fromArgbLong(4293325567L)
private val colorFF1981DC = ColorConversions.fromArgbLong(4279861724L)
private val colorFF5EBCFF = ColorConversions.fromArgbLong(4284398847L)
private val colorFF95D7FF = ColorConversions.fromArgbLong(4288010239L)
private val colorFFD3E9FF = ColorConversions.fromArgbLong(4292078079L)
private val colorFF81CFFF = ColorConversions.fromArgbLong(4286697471L)
private val colorFFA17E00 = ColorConversions.fromArgbLong(4288773632L)
private val colorFFFAC923 = ColorConversions.fromArgbLong(4294625571L)
private val colorFFFFF2C2 = ColorConversions.fromArgbLong(4294963906L)
private val colorFF7C6100 = ColorConversions.fromArgbLong(4286341376L)
private val colorFF0061A4 = ColorConversions.fromArgbLong(4278215076L)
private val colorFFAAAAAA = ColorConversions.fromArgbLong(4289374890L)
private val colorFF24231ESecond = ColorConversions.fromArgbLong(4280558366L)
private val colorFFCE0A58 = ColorConversions.fromArgbLong(4291693144L)
private val colorFF602AFE = ColorConversions.fromArgbLong(4284492542L)
private val colorFF042436Sixth = ColorConversions.fromArgbLong(4278461494L)
private val colorFF210D9F = ColorConversions.fromArgbLong(4280356255L)
private val colorFFF9A40C = ColorConversions.fromArgbLong(4294550540L)
private val colorFFF60530 = ColorConversions.fromArgbLong(4294313264L)
private val colorFF13206CFourth = ColorConversions.fromArgbLong(4279443564L)
private val colorFF206CD4Fourth = ColorConversions.fromArgbLong(4280315092L)
private val colorFF731775 = ColorConversions.fromArgbLong(4285732725L)
private val colorFFD72BDB = ColorConversions.fromArgbLong(4292291547L)
private val colorFF0E2D3F = ColorConversions.fromArgbLong(4279119167L)
private val colorFFC30350 = ColorConversions.fromArgbLong(4290970448L)
private val colorFFDADADA = ColorConversions.fromArgbLong(4292532954L)
private val colorFFA90044 = ColorConversions.fromArgbLong(4289265732L)
private val colorFFB20248 = ColorConversions.fromArgbLong(4289856072L)
private val colorFFFF0703 = ColorConversions.fromArgbLong(4294903555L)
private val colorFFEAF6FDThird = ColorConversions.fromArgbLong(4293588733L)
private val colorFFC30350Second = ColorConversions.fromArgbLong(4290970448L)
private val colorFFFC9B2B = ColorConversions.fromArgbLong(4294744875L)
private val colorFFCC603B = ColorConversions.fromArgbLong(4291584059L)
private val colorFFFED97B = ColorConversions.fromArgbLong(4294891899L)
private val colorFFC3750D = ColorConversions.fromArgbLong(4290999565L)
private val colorFF00B0FFSecond = ColorConversions.fromArgbLong(4278235391L)
private val colorFF16BA3AThird = ColorConversions.fromArgbLong(4279679546L)
private val colorFF042436Seventh = ColorConversions.fromArgbLong(4278461494L)
private val colorFFFFA800 = ColorConversions.fromArgbLong(4294944768L)
private val colorFFFED91E = ColorConversions.fromArgbLong(4294891806L)
private val colorFFFEDB27 = ColorConversions.fromArgbLong(4294892327L)
private val colorFFE5F3FE = ColorConversions.fromArgbLong(4293260286L)
private val colorFFFF7B1C = ColorConversions.fromArgbLong(4294933276L)
private val colorFFFFE600 = ColorConversions.fromArgbLong(4294960640L)
private val colorFFFFAD1B = ColorConversions.fromArgbLong(4294946075L)
private val colorFF213198Second = ColorConversions.fromArgbLong(4280365464L)
private val colorFF16BA3AFourth = ColorConversions.fromArgbLong(4279679546L)
private val colorFFE4E0E0 = ColorConversions.fromArgbLong(4293189856L)
private val colorFFDDDEE3Third = ColorConversions.fromArgbLong(4292730595L)
private val colorFF919191 = ColorConversions.fromArgbLong(4287730065L)
private val colorFF535865 = ColorConversions.fromArgbLong(4283652197L)
private val colorFF8D161C = ColorConversions.fromArgbLong(4287436316L)
private val colorFFC3E6CB = ColorConversions.fromArgbLong(4291028683L)
private val colorFF00764C = ColorConversions.fromArgbLong(4278220364L)
private val colorFF640317 = ColorConversions.fromArgbLong(4284744471L)
private val colorFFEB1B46 = ColorConversions.fromArgbLong(4293598022L)
private val colorFFE58234 = ColorConversions.fromArgbLong(4293231156L)
private val colorFFE0E722 = ColorConversions.fromArgbLong(4292929314L)
private val colorFFFFA500 = ColorConversions.fromArgbLong(4294944000L)
private val colorFFFF6700 = ColorConversions.fromArgbLong(4294928128L)
private val colorFFEBD197Second = ColorConversions.fromArgbLong(4293644695L)
private val colorFFB48811Second = ColorConversions.fromArgbLong(4290021393L)
private val colorFFA2790DSecond = ColorConversions.fromArgbLong(4288837901L)
private val colorFFBB9B49Second = ColorConversions.fromArgbLong(4290485065L)
private val colorFF00677C = ColorConversions.fromArgbLong(4278216572L)
private val colorFF007289 = ColorConversions.fromArgbLong(4278219401L)
private val colorFF017A93 = ColorConversions.fromArgbLong(4278286995L)
private val colorFF01819B = ColorConversions.fromArgbLong(4278288795L)
private val colorFF0188A4 = ColorConversions.fromArgbLong(4278290596L)
private val colorFF018DA9 = ColorConversions.fromArgbLong(4278291881L)
private val colorFF0297B5 = ColorConversions.fromArgbLong(4278359989L)
private val colorFF02FFA5 = ColorConversions.fromArgbLong(4278386597L)
private val colorFF004C31 = ColorConversions.fromArgbLong(4278209585L)
private val colorFF13DAFD = ColorConversions.fromArgbLong(4279491325L)
private val colorFF0048A7 = ColorConversions.fromArgbLong(4278208679L)
private val colorFF5F5F5F = ColorConversions.fromArgbLong(4284440415L)
private val colorFF0D1437 = ColorConversions.fromArgbLong(4279047223L)
private val colorFF1F83C6 = ColorConversions.fromArgbLong(4280255430L)
private val colorFFD2042D = ColorConversions.fromArgbLong(4291953709L)
private val colorFFB3261EThird = ColorConversions.fromArgbLong(4289930782L)
private val colorFFFF8A00 = ColorConversions.fromArgbLong(4294937088L)
private val colorFF16BA3AFifth = ColorConversions.fromArgbLong(4279679546L)
private val colorFF3C58D7 = ColorConversions.fromArgbLong(4282144983L)
private val colorFF1D4757 = ColorConversions.fromArgbLong(4280108887L)
private val colorFF00AB4D = ColorConversions.fromArgbLong(4278233933L)
private val colorFF737373 = ColorConversions.fromArgbLong(4285756275L)

/**
 * Every accessor here takes no arguments and has no side effects. It reads the property set up at
 * class initialisation, so repeated calls return the same value and never run ColorConversions
 * again. The accessors are not in declaration order, so find a property by name rather than by
 * position.
 */
public fun colorFFB91C25(): Long {
    return colorFFB91C25
}

public fun colorFFA2E9FF(): Long {
    return colorFFA2E9FF
}

public fun colorFF02FFA5(): Long {
    return colorFF02FFA5
}

public fun colorFFD3EDFD(): Long {
    return colorFFD3EDFD
}

public fun colorFFFFF2C2(): Long {
    return colorFFFFF2C2
}

public fun colorFF2196F3(): Long {
    return colorFF2196F3
}

/**
 * This returns the white-based value from 452984831, whose alpha 0x1A is the lowest non-zero alpha
 * in the palette.
 */
public fun color1AFFFFFF(): Long {
    return color1AFFFFFF
}

public fun colorFF004C31(): Long {
    return colorFF004C31
}

public fun colorFF333E45(): Long {
    return colorFF333E45
}

public fun colorFF7C6100(): Long {
    return colorFF7C6100
}

/**
 * This returns the same value as colorFFB6BAC4() and the Third to Sixth variants, since all six
 * properties start from 4290165444L.
 */
public fun colorFFB6BAC4Second(): Long {
    return colorFFB6BAC4Second
}

public fun colorFFE74C3C(): Long {
    return colorFFE74C3C
}

public fun colorFF13DAFD(): Long {
    return colorFF13DAFD
}

/**
 * This is equal to colorFF13206C(), colorFF13206CSecond() and colorFF13206CFourth(), but not to
 * colorFF13216C(), whose literal is 256 higher.
 */
public fun colorFF13206CThird(): Long {
    return colorFF13206CThird
}

public fun colorFFB6BFC8(): Long {
    return colorFFB6BFC8
}

public fun colorFFEAF6FDThird(): Long {
    return colorFFEAF6FDThird
}

public fun colorFFFFC900(): Long {
    return colorFFFFC900
}

public fun colorFF0048A7(): Long {
    return colorFF0048A7
}

public fun colorFF7F0063Second(): Long {
    return colorFF7F0063Second
}

public fun colorFF1542EA(): Long {
    return colorFF1542EA
}

public fun colorFF210D9F(): Long {
    return colorFF210D9F
}

public fun colorFFDDDEE3(): Long {
    return colorFFDDDEE3
}

public fun colorFFEBD197Second(): Long {
    return colorFFEBD197Second
}

public fun colorFF7700EE(): Long {
    return colorFF7700EE
}

/**
 * This returns the value produced by fromArgbInt(0). color00000000Second() returns one built by
 * the same call.
 */
public fun color00000000(): Long {
    return color00000000
}

public fun colorFFF9A40C(): Long {
    return colorFFF9A40C
}

public fun colorFFFFC85B(): Long {
    return colorFFFFC85B
}

public fun colorFFB48811Second(): Long {
    return colorFFB48811Second
}

public fun colorFFC50771(): Long {
    return colorFFC50771
}

public fun colorFF134DA1(): Long {
    return colorFF134DA1
}

public fun colorFF206CD4Fourth(): Long {
    return colorFF206CD4Fourth
}

public fun colorFFC32241(): Long {
    return colorFFC32241
}

public fun colorFFA2790DSecond(): Long {
    return colorFFA2790DSecond
}

public fun colorFFFAAD29(): Long {
    return colorFFFAAD29
}

public fun colorFFF8E061(): Long {
    return colorFFF8E061
}

public fun colorFF13206CFourth(): Long {
    return colorFF13206CFourth
}

public fun color4D000000(): Long {
    return color4D000000
}

public fun colorFFBB9B49Second(): Long {
    return colorFFBB9B49Second
}

public fun colorFF01509F(): Long {
    return colorFF01509F
}

public fun colorFFFFC900Second(): Long {
    return colorFFFFC900Second
}

public fun colorFF24231ESecond(): Long {
    return colorFF24231ESecond
}

public fun colorFF206CD4Second(): Long {
    return colorFF206CD4Second
}

public fun colorFF535865(): Long {
    return colorFF535865
}

public fun colorFF009641(): Long {
    return colorFF009641
}

public fun colorFFDE9009(): Long {
    return colorFFDE9009
}

public fun colorFFFF0703(): Long {
    return colorFFFF0703
}

public fun colorFF143DDA(): Long {
    return colorFF143DDA
}

public fun colorFFFFA500(): Long {
    return colorFFFFA500
}

public fun colorFFE2091C(): Long {
    return colorFFE2091C
}

public fun colorFFE7B70E(): Long {
    return colorFFE7B70E
}

public fun colorFF042436Seventh(): Long {
    return colorFF042436Seventh
}

public fun colorFFECEDF0Second(): Long {
    return colorFFECEDF0Second
}

public fun colorFFFF6700(): Long {
    return colorFFFF6700
}

/**
 * This sits 43 below colorFF0B56C3 (4278933144 against 4278933187), the difference between blue
 * bytes 0x98 and 0xC3. Red and green are the same in both.
 */
public fun colorFF0B5698(): Long {
    return colorFF0B5698
}

/**
 * This and colorFF042436Seventh() just above return the same value as colorFF042436(), because all
 * seven properties share one literal.
 */
public fun colorFF042436Sixth(): Long {
    return colorFF042436Sixth
}

public fun colorFF213198Second(): Long {
    return colorFF213198Second
}

public fun colorFF8D161C(): Long {
    return colorFF8D161C
}

public fun colorFFDBB44F(): Long {
    return colorFFDBB44F
}

public fun colorFFDADADA(): Long {
    return colorFFDADADA
}

public fun colorFFFF7B1C(): Long {
    return colorFFFF7B1C
}

public fun colorFF919191(): Long {
    return colorFF919191
}

public fun colorFFFFFAD2(): Long {
    return colorFFFFFAD2
}

public fun colorFFCC603B(): Long {
    return colorFFCC603B
}

public fun colorFFFFE600(): Long {
    return colorFFFFE600
}

public fun colorFFDDDEE3Third(): Long {
    return colorFFDDDEE3Third
}

public fun colorFF01ADFB(): Long {
    return colorFF01ADFB
}

public fun colorFFFC9B2B(): Long {
    return colorFFFC9B2B
}

public fun colorFFFFAD1B(): Long {
    return colorFFFFAD1B
}

public fun colorFF640317(): Long {
    return colorFF640317
}

public fun colorFFB6BAC4(): Long {
    return colorFFB6BAC4
}

public fun colorFFC30350Second(): Long {
    return colorFFC30350Second
}

public fun colorFF79BA3B(): Long {
    return colorFF79BA3B
}

public fun colorFFEB1B46(): Long {
    return colorFFEB1B46
}

public fun colorFFAAAAAA(): Long {
    return colorFFAAAAAA
}

public fun colorFFC3750D(): Long {
    return colorFFC3750D
}

public fun colorFF8FCA34(): Long {
    return colorFF8FCA34
}

public fun colorFFE58234(): Long {
    return colorFFE58234
}

public fun colorFF0B56C3Second(): Long {
    return colorFF0B56C3Second
}

public fun colorFFFED97B(): Long {
    return colorFFFED97B
}

public fun colorFFB3261ESecond(): Long {
    return colorFFB3261ESecond
}

public fun colorFFE0E722(): Long {
    return colorFFE0E722
}

public fun colorFF0455BDSecond(): Long {
    return colorFF0455BDSecond
}

public fun colorFFB20248(): Long {
    return colorFFB20248
}

/**
 * colorCC030F37() returns the same red, green and blue with alpha 0xCC. The two values differ by
 * 855638016, which is an alpha-only gap.
 */
public fun colorFF030F37(): Long {
    return colorFF030F37
}

public fun colorFF00677C(): Long {
    return colorFF00677C
}

public fun colorFF2476DESecond(): Long {
    return colorFF2476DESecond
}

public fun colorFFA90044(): Long {
    return colorFFA90044
}

public fun colorFF696F81(): Long {
    return colorFF696F81
}

public fun colorFF007289(): Long {
    return colorFF007289
}

public fun colorFFF5FAFF(): Long {
    return colorFFF5FAFF
}

public fun colorFFFFA800(): Long {
    return colorFFFFA800
}

public fun colorFF105AB1(): Long {
    return colorFF105AB1
}

public fun colorFF017A93(): Long {
    return colorFF017A93
}

public fun colorFFA5BAD3(): Long {
    return colorFFA5BAD3
}

public fun colorFF0E2D3F(): Long {
    return colorFF0E2D3F
}

public fun colorFF3192C9(): Long {
    return colorFF3192C9
}

public fun colorFF01819B(): Long {
    return colorFF01819B
}

public fun colorFF01C9CA(): Long {
    return colorFF01C9CA
}

public fun colorFFC30350(): Long {
    return colorFFC30350
}

public fun colorFFB6BAC4Sixth(): Long {
    return colorFFB6BAC4Sixth
}

public fun colorFF0188A4(): Long {
    return colorFF0188A4
}

public fun colorFFE6F2FF(): Long {
    return colorFFE6F2FF
}

public fun colorFFD72BDB(): Long {
    return colorFFD72BDB
}

public fun colorFF21315D(): Long {
    return colorFF21315D
}

public fun colorFF018DA9(): Long {
    return colorFF018DA9
}

public fun colorFF014B8B(): Long {
    return colorFF014B8B
}

public fun colorFF731775(): Long {
    return colorFF731775
}

public fun colorFF21316F(): Long {
    return colorFF21316F
}

public fun colorFF0297B5(): Long {
    return colorFF0297B5
}

public fun colorFF3B3E49(): Long {
    return colorFF3B3E49
}

public fun colorFF00B0FFSecond(): Long {
    return colorFF00B0FFSecond
}

public fun colorFF213188(): Long {
    return colorFF213188
}

public fun colorFFEEEEEESecond(): Long {
    return colorFFEEEEEESecond
}

public fun colorFFE6F2FFSecond(): Long {
    return colorFFE6F2FFSecond
}

public fun colorFFFFFFFF(): Long {
    return colorFFFFFFFF
}

public fun colorFF16BA3AThird(): Long {
    return colorFF16BA3AThird
}

/**
 * colorFF213198Second() returns an equal value, as both properties use 4280365464L.
 */
public fun colorFF213198(): Long {
    return colorFF213198
}

public fun colorFF737373(): Long {
    return colorFF737373
}

public fun colorFFCAC4D0(): Long {
    return colorFFCAC4D0
}

public fun colorFF00AB4D(): Long {
    return colorFF00AB4D
}

public fun colorFFF60530(): Long {
    return colorFFF60530
}

/**
 * colorFF21319DSecond() and colorFF21319DThird() return the same value, since all three properties
 * use 4280365469L.
 */
public fun colorFF21319D(): Long {
    return colorFF21319D
}

public fun colorFFD9D9D9(): Long {
    return colorFFD9D9D9
}

public fun colorFF93040C(): Long {
    return colorFF93040C
}

public fun colorFF206CD4(): Long {
    return colorFF206CD4
}

public fun colorFF16BA3A(): Long {
    return colorFF16BA3A
}

public fun colorFF21319DSecond(): Long {
    return colorFF21319DSecond
}

public fun colorFFE5F3FE(): Long {
    return colorFFE5F3FE
}

public fun colorFF676767(): Long {
    return colorFF676767
}

public fun colorFF3C58D7(): Long {
    return colorFF3C58D7
}

public fun colorFF9499A8(): Long {
    return colorFF9499A8
}

public fun colorFF21319DThird(): Long {
    return colorFF21319DThird
}

public fun colorFFFEDB27(): Long {
    return colorFFFEDB27
}

public fun colorFF212529(): Long {
    return colorFF212529
}

public fun colorFFC8E3F2(): Long {
    return colorFFC8E3F2
}

public fun colorFFCFCFCF(): Long {
    return colorFFCFCFCF
}

public fun colorFFD2042D(): Long {
    return colorFFD2042D
}

public fun colorFFFED91E(): Long {
    return colorFFFED91E
}

public fun colorFF3474C0(): Long {
    return colorFF3474C0
}

public fun colorFF0D1437(): Long {
    return colorFF0D1437
}

public fun colorFFE5E5E5(): Long {
    return colorFFE5E5E5
}

public fun colorFF16BA3AFourth(): Long {
    return colorFF16BA3AFourth
}

public fun colorFFECEDF0(): Long {
    return colorFFECEDF0
}

public fun colorFFFFBC00(): Long {
    return colorFFFFBC00
}

public fun colorFFCBCCCD(): Long {
    return colorFFCBCCCD
}

public fun colorFFEAF6FDSecond(): Long {
    return colorFFEAF6FDSecond
}

public fun colorFFB3261E(): Long {
    return colorFFB3261E
}

public fun colorFF0162FF(): Long {
    return colorFF0162FF
}

public fun colorFF989898(): Long {
    return colorFF989898
}

public fun colorFFFDFDFD(): Long {
    return colorFFFDFDFD
}

public fun colorFFD58C1E(): Long {
    return colorFFD58C1E
}

public fun colorFF5F5F5F(): Long {
    return colorFF5F5F5F
}

/**
 * This equals color00000000(), because both properties are made by fromArgbInt(0).
 */
public fun color00000000Second(): Long {
    return color00000000Second
}

public fun colorFF03233F(): Long {
    return colorFF03233F
}

public fun colorFF9499A8Second(): Long {
    return colorFF9499A8Second
}

public fun colorFFFFD74B(): Long {
    return colorFFFFD74B
}

public fun colorFF16BA3AFifth(): Long {
    return colorFF16BA3AFifth
}

/**
 * The low three bytes of this value are zero, so it differs from color4D000000() only in the alpha
 * byte (0xB2 against 0x4D).
 */
public fun colorB2000000(): Long {
    return colorB2000000
}

public fun colorFF41C6FE(): Long {
    return colorFF41C6FE
}

public fun colorFF24231E(): Long {
    return colorFF24231E
}

public fun colorFFE8C20E(): Long {
    return colorFFE8C20E
}

public fun colorFFFF8A00(): Long {
    return colorFFFF8A00
}

/**
 * This returns the 80 percent alpha counterpart of colorFF030F37(). Its literal is 855638016
 * lower.
 */
public fun colorCC030F37(): Long {
    return colorCC030F37
}

public fun colorFF014B8BSecond(): Long {
    return colorFF014B8BSecond
}

/**
 * This returns colorFF24231E()'s red, green and blue at alpha 0x4D. The value comes through
 * fromArgbInt because the literal stays below 2147483647.
 */
public fun color4D24231E(): Long {
    return color4D24231E
}

public fun colorFF602AFE(): Long {
    return colorFF602AFE
}

public fun colorFFB3261EThird(): Long {
    return colorFFB3261EThird
}

public fun colorFF042436(): Long {
    return colorFF042436
}

public fun colorFF575C6B(): Long {
    return colorFF575C6B
}

/**
 * This sits 512 below colorFFFFC900 (4294952704 against 4294953216), two steps in the green byte.
 * The two values are distinct despite their similar names.
 */
public fun colorFFFFC700(): Long {
    return colorFFFFC700
}

public fun colorFFCE0A58(): Long {
    return colorFFCE0A58
}

public fun colorFFBB9B49(): Long {
    return colorFFBB9B49
}

/**
 * This returns the partly transparent value built from 3003458614L. Its alpha 0xB3 puts the
 * literal above Int's maximum.
 */
public fun colorB3052436(): Long {
    return colorB3052436
}

public fun colorFF0455BD(): Long {
    return colorFF0455BD
}

public fun colorFFFFE975(): Long {
    return colorFFFFE975
}

/**
 * This is not interchangeable with colorFF13206C() or its numbered variants. The literal here is
 * higher by 256, one step in the green byte.
 */
public fun colorFF13216C(): Long {
    return colorFF13216C
}

public fun colorFFA2790D(): Long {
    return colorFFA2790D
}

public fun colorFFEEEEEE(): Long {
    return colorFFEEEEEE
}

public fun colorFF2476DE(): Long {
    return colorFF2476DE
}

public fun colorFF0D5EAF(): Long {
    return colorFF0D5EAF
}

public fun colorFF1F83C6(): Long {
    return colorFF1F83C6
}

public fun colorFFB48811(): Long {
    return colorFFB48811
}

public fun colorFFFAFAFA(): Long {
    return colorFFFAFAFA
}

public fun colorFF00B0FF(): Long {
    return colorFF00B0FF
}

public fun colorFFFEDD1E(): Long {
    return colorFFFEDD1E
}

public fun colorFF042436Second(): Long {
    return colorFF042436Second
}

public fun colorFFEBD197(): Long {
    return colorFFEBD197
}

public fun colorFFEAF6FD(): Long {
    return colorFFEAF6FD
}

public fun colorFF36CDFF(): Long {
    return colorFF36CDFF
}

/**
 * This returns colorFFF3CE1B()'s red, green and blue at alpha 0xB3. The literal is 1275068416
 * lower, as worked out at its declaration.
 */
public fun colorB3F3CE1B(): Long {
    return colorB3F3CE1B
}

public fun colorFFED1C24(): Long {
    return colorFFED1C24
}

public fun colorFF042436Fifth(): Long {
    return colorFF042436Fifth
}

public fun colorFF284657(): Long {
    return colorFF284657
}

public fun colorFF0A4090(): Long {
    return colorFF0A4090
}

public fun colorFFEBC17D(): Long {
    return colorFFEBC17D
}

public fun colorFFB190BE(): Long {
    return colorFFB190BE
}

public fun colorFF9FA4AA(): Long {
    return colorFF9FA4AA
}

public fun colorFFDD0D0D(): Long {
    return colorFFDD0D0D
}

public fun colorFF4AD0D9(): Long {
    return colorFF4AD0D9
}

public fun colorFF008FE9(): Long {
    return colorFF008FE9
}

public fun colorFF9C4FA3(): Long {
    return colorFF9C4FA3
}

public fun colorFFD9D9D9Second(): Long {
    return colorFFD9D9D9Second
}

public fun colorFF13206CSecond(): Long {
    return colorFF13206CSecond
}

public fun colorFF094C8E(): Long {
    return colorFF094C8E
}

public fun colorFFAF7800(): Long {
    return colorFFAF7800
}

public fun colorFF0E547B(): Long {
    return colorFF0E547B
}

public fun colorFFB6BAC4Fourth(): Long {
    return colorFFB6BAC4Fourth
}

public fun colorFF7F0063(): Long {
    return colorFF7F0063
}

/**
 * This is one of five equal accessors built on 4279679546L, along with colorFF16BA3A() and the
 * Third to Fifth variants.
 */
public fun colorFF16BA3ASecond(): Long {
    return colorFF16BA3ASecond
}

public fun colorFFEA3128(): Long {
    return colorFFEA3128
}

public fun colorFFFFB41E(): Long {
    return colorFFFFB41E
}

public fun colorFFDDDEE3Second(): Long {
    return colorFFDDDEE3Second
}

public fun colorFFC80070(): Long {
    return colorFFC80070
}

public fun colorFF4EF500(): Long {
    return colorFF4EF500
}

public fun colorFFBC7C33(): Long {
    return colorFFBC7C33
}

public fun colorFF042436Third(): Long {
    return colorFF042436Third
}

public fun colorFFB6BAC4Third(): Long {
    return colorFFB6BAC4Third
}

public fun colorFFF5BE20(): Long {
    return colorFFF5BE20
}

public fun colorFF5EBCFF(): Long {
    return colorFF5EBCFF
}

public fun colorFFF3CE1B(): Long {
    return colorFFF3CE1B
}

public fun colorFFFFB41ESecond(): Long {
    return colorFFFFB41ESecond
}

public fun colorFFB6BAC4Fifth(): Long {
    return colorFFB6BAC4Fifth
}

public fun colorFF9F65FF(): Long {
    return colorFF9F65FF
}

public fun colorFF95D7FF(): Long {
    return colorFF95D7FF
}

public fun colorFF2E2C21(): Long {
    return colorFF2E2C21
}

/**
 * This equals colorFF042436() and the other numbered variants of that name. All seven read
 * properties made from 4278461494L.
 */
public fun colorFF042436Fourth(): Long {
    return colorFF042436Fourth
}

public fun colorFF8B8B8B(): Long {
    return colorFF8B8B8B
}

/**
 * This returns the same value as colorFF206CD4(), colorFF206CD4Second() and colorFF206CD4Fourth().
 */
public fun colorFF206CD4Third(): Long {
    return colorFF206CD4Third
}

public fun colorFFD3E9FF(): Long {
    return colorFFD3E9FF
}

public fun colorFFDBDBDB(): Long {
    return colorFFDBDBDB
}

/**
 * This equals colorFFFFFFFF(), because both properties come from 4294967295L.
 */
public fun colorFFFFFFFFSecond(): Long {
    return colorFFFFFFFFSecond
}

public fun colorFFC3E6CB(): Long {
    return colorFFC3E6CB
}

public fun colorFFD70E81(): Long {
    return colorFFD70E81
}

public fun colorFF81CFFF(): Long {
    return colorFF81CFFF
}

public fun colorFFFF8C08(): Long {
    return colorFFFF8C08
}

public fun colorFF0E3A53(): Long {
    return colorFF0E3A53
}

public fun colorFF00764C(): Long {
    return colorFF00764C
}

public fun colorFFF4FAFE(): Long {
    return colorFFF4FAFE
}

public fun colorFFA17E00(): Long {
    return colorFFA17E00
}

public fun colorFF0B56C3(): Long {
    return colorFF0B56C3
}

/**
 * This returns white at alpha 0x26 from 654311423. It is slightly more opaque than
 * color1AFFFFFF(), whose alpha is 0x1A.
 */
public fun color26FFFFFF(): Long {
    return color26FFFFFF
}

public fun colorFFE4E0E0(): Long {
    return colorFFE4E0E0
}

/**
 * This sits 65792 above colorFFF4FAFE (4294310910 against 4294245118). That is 65536 for one step
 * in red plus 256 for one step in green, with blue unchanged.
 */
public fun colorFFF5FBFE(): Long {
    return colorFFF5FBFE
}

public fun colorFFFAC923(): Long {
    return colorFFFAC923
}
