package gr.dorberen.store.ui.wallet.camera.model

/** The screen a top-up was started from, handed to the wallet's top-up destination. */
enum class TopUpOriginUiType { LOBBY, KINO_LOBBY, POWERSPIN_LOBBY, FIREBLAZE_LOBBY, EUROJACKPOT_LOBBY }
