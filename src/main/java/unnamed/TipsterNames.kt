package unnamed

/** The tipster set-up's holder, under the name the tipster screens' view models and mappers take it by. */
typealias TipsterSetupBroadcast = TipsterSetupStore

/** The tipster repository, under the name the team and notification use cases take it by. */
typealias ChooseTeamRepository = RemoteDataSource

/** The member's own tipster profile, under the names its view model and screen take it by. */
typealias MyTipsterProfileUiState = TipsterMyTipsterProfileUiState
typealias TipsterProfileUiState4 = TipsterMyTipsterProfileUiState

/** A profile's tab, as the own profile's screen names it. */
typealias TipsterSection = ProfileSection

/** A changeable value of the tipster UI items. */
typealias ValueHolder<T> = androidx.compose.runtime.MutableState<T>

/** A store the member follows, as the own profile lists it. */
typealias StoreUiItem = FollowedStore
