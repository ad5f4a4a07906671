package unnamed

import gr.dorberen.store.R

/** The lobby view model's resources: web games' addresses, loyalty sections and the news dialog. */
object LobbyRes {
    val instantUrl = R.string.lobby_instant_url
    val laikoUrl = R.string.lobby_laiko_url
    val ethnikoUrl = R.string.lobby_ethniko_url
    val horseracesUrl = R.string.lobby_horseraces_url
    val greyhoundsUrl = R.string.lobby_greyhounds_url
    val propoSundayUrl = R.string.lobby_propo_sunday_url
    val propogoalUrl = R.string.lobby_propogoal_url

    val rewards = R.id.lobby_section_rewards
    val missions = R.id.lobby_section_missions
    val createVoucher = R.id.lobby_section_create_voucher
    val draws = R.id.lobby_section_draws
    val flipAndWin = R.id.lobby_section_flip_and_win

    val newsDialogTitle = R.string.lobby_news_dialog_title
    val newsDialogButton = R.string.lobby_news_dialog_button
}
