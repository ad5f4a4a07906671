package unnamed

/** The open bets' Retrofit service on the content service's address (NetworkModule5's provideOpenBetsApi); nothing calls it yet. */
interface OpenBetsApi
