package unnamed

/** The game countdowns' ticker: Android's CountDownTimer (a tick a period on the main looper, then its finish). */
typealias CountdownTicker = android.os.CountDownTimer
