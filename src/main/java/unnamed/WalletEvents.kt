/*
 * Fixed analytics events of the wallet screen, each a category and a key; only the withdrawal
 * success carries a parameter.
 */
package unnamed

/** The wallet screen's analytics events. */
class WalletOpenedEvent : AnalyticsEvent(category = "WALLET", eventKey = "WALLET_OPENED")

class TopUpClickedEvent : AnalyticsEvent(category = "WALLET", eventKey = "WALLET_TOPUP")

class WithdrawClickedEvent : AnalyticsEvent(category = "WALLET", eventKey = "WALLET_WITHDRAW")

/**
 * The withdrawn amount is sent as the VALUE parameter, unchanged.
 */
class WithdrawSuccessEvent(value: String) : AnalyticsEvent(category = "TRANSACTION", eventKey = "WITHDRAW_SUCCESS_WALLET", params = mapOf("VALUE" to value))

class ShowQrCodeEvent : AnalyticsEvent(category = "BIG_WINNABILITY", eventKey = "WALLET_BW_SHOW_QR")

class CopyQrCodeEvent : AnalyticsEvent(category = "BIG_WINNABILITY", eventKey = "WALLET_BW_COPY_CODE")
