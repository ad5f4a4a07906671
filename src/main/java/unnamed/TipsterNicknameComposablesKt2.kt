package unnamed

import androidx.compose.ui.unit.sp
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

fun TipsterNicknameScreen(
  uiState: TipsterOnboardingUiState,
  onNicknameUpdated: (String) -> Unit,
  onAcceptTermsClicked: (Boolean) -> Unit,
  onTermsAndConditionsClicked: (String) -> Unit,
  composer: Wg0,
  changed: Int,
) {
  var dirty: Int = changed
  val restartComposer: Wg0 = composer.h(-1368119541)
  // Each argument owns three bits of changed, starting at bit 1. When its bits are 0 the state is
  // unknown, so E decides: 4 means different and 2 means same.
  if ((changed and 6) == 0) {
    dirty = (if (restartComposer.E(uiState)) 4 else 2) or changed
  }

  // The second argument uses 32 for different and 16 for same. The third uses 256/128 and the
  // fourth uses 2048/1024.
  if ((changed and 48) == 0) {
    dirty = dirty or (if (restartComposer.E(onNicknameUpdated)) 32 else 16)
  }

  if ((changed and 384) == 0) {
    dirty = dirty or (if (restartComposer.E(onAcceptTermsClicked)) 256 else 128)
  }

  if ((changed and 3072) == 0) {
    dirty = dirty or (if (restartComposer.E(onTermsAndConditionsClicked)) 2048 else 1024)
  }

  // Skip when no argument changed and the composer allows skipping
  if ((dirty and 1171) == 1170 && restartComposer.i()) {
    // This is reached when dirty masked by 1171 (1024+128+16+2+1) equals 1170, which means every
    // "same" bit is set and bit 0 is clear.
    restartComposer.L()
  } else {
    if (kh0.P()) {
      kh0.Y(-1368119541, dirty, -1, "gr.dorberen.store.ui.tipster.onboarding.nickname.composable.TipsterNicknameScreen (TipsterNicknameComposables.kt:46)")
    }

    // Remembered callbacks, recreated only when their source callback changes
    restartComposer.V(-1253768734)
    // Only a confirmed difference (256) rebuilds the lambda. Wg0.a.a() marks an empty slot, so the
    // first pass always stores one.
    val acceptTermsChanged: Boolean = (dirty and 896) == 256
    var cachedAcceptTerms: Any? = restartComposer.C()
    if (acceptTermsChanged || cachedAcceptTerms === Wg0.a.a()) {
      cachedAcceptTerms = { acceptTerms: Boolean -> onAcceptTermsClicked(acceptTerms) }
      restartComposer.s(cachedAcceptTerms)
    }

    val onAcceptTermsCheckChange = cachedAcceptTerms as (Boolean) -> Unit
    restartComposer.P()
    restartComposer.V(-1253766551)
    val termsChanged: Boolean = (dirty and 7168) == 2048
    var cachedTerms: Any? = restartComposer.C()
    if (termsChanged || cachedTerms === Wg0.a.a()) {
      cachedTerms = { termsUrl: String -> onTermsAndConditionsClicked(termsUrl) }
      restartComposer.s(cachedTerms)
    }

    val onTermsAndConditionsClickedLocale = cachedTerms as (String) -> Unit
    restartComposer.P()
    // 126 forwards the bits of the first two arguments only. The wrapped callbacks are passed as
    // 0, so the child compares them itself.
    TipsterNicknameContent(uiState, onNicknameUpdated, onAcceptTermsCheckChange, onTermsAndConditionsClickedLocale, restartComposer, dirty and 126)
    if (kh0.P()) {
      kh0.X()
    }
  }

  // The rerun passes changed or 1. Bit 0 then fails the skip check, so a restarted call always
  // runs its body.
  val scope = restartComposer.k()
  if (scope != null) {
    scope.a { nextComposer, _ ->
      TipsterNicknameScreen(uiState, onNicknameUpdated, onAcceptTermsClicked, onTermsAndConditionsClicked, nextComposer, F84.a(changed or 1))
    }
  }
}

private fun TipsterNicknameContent(
  uiState: TipsterOnboardingUiState,
  onNicknameChange: (String) -> Unit,
  onAcceptTermsCheckChange: (Boolean) -> Unit,
  onTermsAndConditionsClicked: (String) -> Unit,
  composer: Wg0,
  changed: Int,
) {
  var dirty: Int = changed
  val restartComposer: Wg0 = composer.h(1291596240)
  // This uses the same three-bits-per-argument encoding and skip rule as TipsterNicknameScreen.
  if ((changed and 6) == 0) {
    dirty = (if (restartComposer.E(uiState)) 4 else 2) or changed
  }

  if ((changed and 48) == 0) {
    dirty = dirty or (if (restartComposer.E(onNicknameChange)) 32 else 16)
  }

  if ((changed and 384) == 0) {
    dirty = dirty or (if (restartComposer.E(onAcceptTermsCheckChange)) 256 else 128)
  }

  if ((changed and 3072) == 0) {
    dirty = dirty or (if (restartComposer.E(onTermsAndConditionsClicked)) 2048 else 1024)
  }

  if ((dirty and 1171) == 1170 && restartComposer.i()) {
    restartComposer.L()
  } else {
    if (kh0.P()) {
      kh0.Y(1291596240, dirty, -1, "gr.dorberen.store.ui.tipster.onboarding.nickname.composable.TipsterNicknameContent (TipsterNicknameComposables.kt:61)")
    }

    val modifierCompanion = androidx.compose.ui.d.r0
    val columnModifier = Gv4.i(
      androidx.compose.foundation.layout.E.f(modifierCompanion, 0.0F, 1, null),
      Gv4.d(0, restartComposer, 0, 1),
      false,
      null,
      false,
      14,
      null,
    )
    val alignmentCompanion = Z6.a
    val horizontalAlignment = alignmentCompanion.g()
    val columnMeasurePolicy = e70.a(Qm.a.k(), horizontalAlignment, restartComposer, 48)

    // Scrollable column node holding the nickname field
    val currentCompositeKeyHash: Int = sg0.b(restartComposer, 0).hashCode()
    val currentCompositionLocalMap = restartComposer.q()
    val materialized = androidx.compose.ui.c.e(restartComposer, columnModifier)
    val nodeCompanion = Vg0.c0
    val factory = nodeCompanion.a()
    if (restartComposer.j() == null) {
      sg0.d()
    }

    // Node start, create-or-reuse, then the updater writes must stay in this order. The v() after
    // NicknameItem closes this node.
    restartComposer.I()
    // f() is true while inserting, so the node is built from the factory; otherwise r() runs
    // instead.
    if (restartComposer.f()) {
      restartComposer.F(factory)
    } else {
      restartComposer.r()
    }

    val updater = KS5.b(restartComposer)
    KS5.e(updater, columnMeasurePolicy, nodeCompanion.c())
    KS5.e(updater, currentCompositionLocalMap, nodeCompanion.e())
    val setCompositeKeyHash = nodeCompanion.b()
    // The key hash is written only on insert or when the stored value differs.
    if (updater.f() || updater.C() != currentCompositeKeyHash) {
      updater.s(currentCompositeKeyHash)
      updater.x(currentCompositeKeyHash, setCompositeKeyHash)
    }

    KS5.e(updater, materialized, nodeCompanion.d())
    val columnScope = i70.a
    val nickname = uiState.nickname
    val nicknameAlreadyExists = uiState.nicknameAlreadyExists
    val nicknameError = uiState.nicknameError
    // Mask 7 keeps the first three values at their defaults, so only the fourth, Dimensions.size8,
    // is applied.
    val nicknameModifier = androidx.compose.foundation.layout.z.r(
      Ab6.c(modifierCompanion),
      0.0F,
      0.0F,
      0.0F,
      Dimensions.size8,
      7,
      null,
    )
    restartComposer.V(263393385)
    // Bits 4-6 carry onNicknameChange, and 32 means it differs from the last call.
    val nicknameChanged: Boolean = (dirty and 112) == 32
    var cachedNickname: Any? = restartComposer.C()
    if (nicknameChanged || cachedNickname === Wg0.a.a()) {
      cachedNickname = { newNickname: String -> onNicknameChange(newNickname) }
      restartComposer.s(cachedNickname)
    }

    val onNicknameInput = cachedNickname as (String) -> Unit
    restartComposer.P()
    // Passing changed 0 leaves NicknameItem to compare every argument itself.
    NicknameItem(
      nicknameModifier,
      nickname,
      nicknameAlreadyExists,
      nicknameError,
      onNicknameInput,
      restartComposer,
      0,
      0,
    )
    restartComposer.v()

    // Full-size box that places the terms row at its aligned position
    val boxModifier = androidx.compose.foundation.layout.E.f(modifierCompanion, 0.0F, 1, null)
    val boxMeasurePolicy = androidx.compose.foundation.layout.h.i(alignmentCompanion.b(), false)
    val boxCompositeKeyHash: Int = sg0.b(restartComposer, 0).hashCode()
    val boxCompositionLocalMap = restartComposer.q()
    val boxMaterialized = androidx.compose.ui.c.e(restartComposer, boxModifier)
    val boxFactory = nodeCompanion.a()
    if (restartComposer.j() == null) {
      sg0.d()
    }

    // The second node follows the same open, create and update order, and the final v() closes it.
    restartComposer.I()
    if (restartComposer.f()) {
      restartComposer.F(boxFactory)
    } else {
      restartComposer.r()
    }

    val boxUpdater = KS5.b(restartComposer)
    KS5.e(boxUpdater, boxMeasurePolicy, nodeCompanion.c())
    KS5.e(boxUpdater, boxCompositionLocalMap, nodeCompanion.e())
    val setBoxCompositeKeyHash = nodeCompanion.b()
    if (boxUpdater.f() || boxUpdater.C() != boxCompositeKeyHash) {
      boxUpdater.s(boxCompositeKeyHash)
      boxUpdater.x(boxCompositeKeyHash, setBoxCompositeKeyHash)
    }

    KS5.e(boxUpdater, boxMaterialized, nodeCompanion.d())
    val boxScope = androidx.compose.foundation.layout.m.a
    restartComposer.V(263405962)
    val acceptTermsChanged: Boolean = (dirty and 896) == 256
    var cachedAcceptTerms: Any? = restartComposer.C()
    if (acceptTermsChanged || cachedAcceptTerms === Wg0.a.a()) {
      cachedAcceptTerms = { checked: Boolean -> onAcceptTermsCheckChange(checked) }
      restartComposer.s(cachedAcceptTerms)
    }

    val onCheckedChange = cachedAcceptTerms as (Boolean) -> Unit
    restartComposer.P()
    restartComposer.V(263408769)
    val termsChanged: Boolean = (dirty and 7168) == 2048
    var cachedTerms: Any? = restartComposer.C()
    if (termsChanged || cachedTerms === Wg0.a.a()) {
      cachedTerms = { termsUrl: String -> onTermsAndConditionsClicked(termsUrl) }
      restartComposer.s(cachedTerms)
    }

    val onTermsClicked = cachedTerms as (String) -> Unit
    restartComposer.P()
    // 14 forwards only uiState's bits, so both wrapped callbacks arrive as unknown (0).
    TipsterAcceptTermsButton(uiState, onCheckedChange, onTermsClicked, restartComposer, dirty and 14)
    restartComposer.v()
    if (kh0.P()) {
      kh0.X()
    }
  }

  // As in TipsterNicknameScreen, bit 0 forces the rerun past the skip check.
  val scope = restartComposer.k()
  if (scope != null) {
    scope.a { nextComposer, _ ->
      TipsterNicknameContent(uiState, onNicknameChange, onAcceptTermsCheckChange, onTermsAndConditionsClicked, nextComposer, F84.a(changed or 1))
    }
  }
}

private fun TipsterAcceptTermsButton(
  uiState: TipsterOnboardingUiState,
  onCheckedChange: (Boolean) -> Unit,
  onTermsAndConditionsClicked: (String) -> Unit,
  composer: Wg0,
  changed: Int,
) {
  var dirty: Int = changed
  val restartComposer: Wg0 = composer.h(-1071304131)
  if ((changed and 6) == 0) {
    dirty = (if (restartComposer.E(uiState)) 4 else 2) or changed
  }

  if ((changed and 48) == 0) {
    dirty = dirty or (if (restartComposer.E(onCheckedChange)) 32 else 16)
  }

  if ((changed and 384) == 0) {
    dirty = dirty or (if (restartComposer.E(onTermsAndConditionsClicked)) 256 else 128)
  }

  // 147 = 128+16+2+1. With three arguments, the skip check covers only their "same" bits and bit
  // 0.
  if ((dirty and 147) == 146 && restartComposer.i()) {
    restartComposer.L()
  } else {
    if (kh0.P()) {
      kh0.Y(-1071304131, dirty, -1, "gr.dorberen.store.ui.tipster.onboarding.nickname.composable.TipsterAcceptTermsButton (TipsterNicknameComposables.kt:95)")
    }

    val termsUrl: String = qX4.c(ResourceIds.termsAndConditionsUrl, restartComposer, 0)
    val modifierCompanion = androidx.compose.ui.d.r0
    val modifier = mK.g(
      androidx.compose.foundation.b.d(
        androidx.compose.foundation.layout.E.h(modifierCompanion, 0.0F, 1, null),
        ColorPalette.termsBackgroundColor(),
        null,
        2,
        null,
      ),
      uK.a(Dimensions.size1Alt, ColorPalette.termsBorderColor()),
      ResourceProvider.termsShape(),
    )
    val alignment = Z6.a.i()
    val measurePolicy = oj4.b(Qm.a.e(), alignment, restartComposer, 54)

    // Row node holding the terms text and the checkbox
    val currentCompositeKeyHash: Int = sg0.b(restartComposer, 0).hashCode()
    val currentCompositionLocalMap = restartComposer.q()
    val materialized = androidx.compose.ui.c.e(restartComposer, modifier)
    val nodeCompanion = Vg0.c0
    val factory = nodeCompanion.a()
    if (restartComposer.j() == null) {
      sg0.d()
    }

    restartComposer.I()
    if (restartComposer.f()) {
      restartComposer.F(factory)
    } else {
      restartComposer.r()
    }

    val updater = KS5.b(restartComposer)
    KS5.e(updater, measurePolicy, nodeCompanion.c())
    KS5.e(updater, currentCompositionLocalMap, nodeCompanion.e())
    val setCompositeKeyHash = nodeCompanion.b()
    if (updater.f() || updater.C() != currentCompositeKeyHash) {
      updater.s(currentCompositeKeyHash)
      updater.x(currentCompositeKeyHash, setCompositeKeyHash)
    }

    KS5.e(updater, materialized, nodeCompanion.d())
    val rowScope = sj4.a
    restartComposer.V(661324302)
    // The lambda captures termsUrl, so it is also rebuilt when U reports a new URL; otherwise an
    // outdated URL would be passed on click.
    val termsChanged: Boolean = ((dirty and 896) == 256) or restartComposer.U(termsUrl)
    var cachedTermsClick: Any? = restartComposer.C()
    if (termsChanged || cachedTermsClick === Wg0.a.a()) {
      cachedTermsClick = { onTermsAndConditionsClicked(termsUrl) }
      restartComposer.s(cachedTermsClick)
    }

    val onTermsClick = cachedTermsClick as () -> Unit
    restartComposer.P()
    // Mask 15 leaves the four values before onTermsClick at their defaults.
    val textModifier = androidx.compose.foundation.f.j(modifierCompanion, false, null, null, null, onTermsClick, 15, null)
    val termsText: String = qX4.c(ResourceIds.acceptTermsText, restartComposer, 0)
    val fontSize = TextSizeKt.textSize(16.sp, restartComposer, 6)
    Vd5.j(
      termsText,
      textModifier,
      Color.Black,
      null,
      fontSize,
      null,
      null,
      null,
      0L,
      null,
      null,
      0L,
      0,
      false,
      1,
      0,
      null,
      CM2.a.e(restartComposer, CM2.b).q(),
      restartComposer,
      384,
      24576,
      114664,
    )
    val acceptTerms = uiState.acceptTerms
    restartComposer.V(661337072)
    // Here bits 4-6 hold onCheckedChange.
    val checkedChanged: Boolean = (dirty and 112) == 32
    var cachedCheckedChange: Any? = restartComposer.C()
    if (checkedChanged || cachedCheckedChange === Wg0.a.a()) {
      cachedCheckedChange = { checked: Boolean -> onCheckedChange(checked) }
      restartComposer.s(cachedCheckedChange)
    }

    val onCheckboxChange = cachedCheckedChange as (Boolean) -> Unit
    restartComposer.P()
    // With changed 0, the checkbox compares acceptTerms and the callback itself.
    TipsterTermsCheckBox(acceptTerms, onCheckboxChange, restartComposer, 0)
    restartComposer.v()
    if (kh0.P()) {
      kh0.X()
    }
  }

  val scope = restartComposer.k()
  if (scope != null) {
    scope.a { nextComposer, _ ->
      TipsterAcceptTermsButton(uiState, onCheckedChange, onTermsAndConditionsClicked, nextComposer, F84.a(changed or 1))
    }
  }
}

private fun TipsterTermsCheckBox(
  uiState: State<Boolean>,
  onCheckedChange: (Boolean) -> Unit,
  composer: Wg0,
  changed: Int,
) {
  var dirty: Int = changed
  val restartComposer: Wg0 = composer.h(-1325936291)
  if ((changed and 6) == 0) {
    dirty = (if (restartComposer.U(uiState)) 4 else 2) or changed
  }

  if ((changed and 48) == 0) {
    dirty = dirty or (if (restartComposer.E(onCheckedChange)) 32 else 16)
  }

  // 19 = 16+2+1 covers the two arguments plus bit 0.
  if ((dirty and 19) == 18 && restartComposer.i()) {
    restartComposer.L()
  } else {
    if (kh0.P()) {
      kh0.Y(-1325936291, dirty, -1, "gr.dorberen.store.ui.tipster.onboarding.nickname.composable.TipsterTermsCheckBox (TipsterNicknameComposables.kt:127)")
    }

    val checked: Boolean = uiState.getValue()
    restartComposer.V(477735818)
    val checkedChanged: Boolean = (dirty and 112) == 32
    var cachedCheckedChange: Any? = restartComposer.C()
    if (checkedChanged || cachedCheckedChange === Wg0.a.a()) {
      cachedCheckedChange = { check: Boolean -> onCheckedChange(check) }
      restartComposer.s(cachedCheckedChange)
    }

    val onCheckboxChange = cachedCheckedChange as (Boolean) -> Unit
    restartComposer.P()
    X00.f(
      checked,
      onCheckboxChange,
      null,
      false,
      L00.a.b(ColorPalette.checkboxCheckedColor(), 0L, 0L, 0L, 0L, 0L, restartComposer, L00.c shl 18 or 6, 62),
      null,
      restartComposer,
      0,
      44,
    )
    if (kh0.P()) {
      kh0.X()
    }
  }

  val scope = restartComposer.k()
  if (scope != null) {
    scope.a { nextComposer, _ ->
      TipsterTermsCheckBox(uiState, onCheckedChange, nextComposer, F84.a(changed or 1))
    }
  }
}
