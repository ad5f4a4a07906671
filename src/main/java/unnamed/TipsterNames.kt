package unnamed

/** The tipster set-up's holder, under the name the tipster screens' view models and mappers take it by. */
typealias TipsterSetupBroadcast = TipsterSetupStore

/** The tipster repository, under the name the team and notification use cases take it by. */
typealias ChooseTeamRepository = RemoteDataSource
