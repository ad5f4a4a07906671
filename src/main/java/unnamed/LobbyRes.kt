/*
 * Keeps only string resource ids, never resolved text, so each value must be passed to a Context
 * or stringResource to become a string in the configuration in force at that moment.
 */
package unnamed

import gr.dorberen.store.R

/** The lobby view model's resources: web games' addresses, the loyalty sections' deep links and the news dialog. */
object LobbyRes {
    val instantUrl = R.string.lobby_instant_url
    val laikoUrl = R.string.lobby_laiko_url
    val ethnikoUrl = R.string.lobby_ethniko_url
    val horseracesUrl = R.string.lobby_horseraces_url
    val greyhoundsUrl = R.string.lobby_greyhounds_url
    val propoSundayUrl = R.string.lobby_propo_sunday_url
    val propogoalUrl = R.string.lobby_propogoal_url

    /**
     * The loyalty section links are ids too, and are resolved when used, like the addresses above.
     */
    val rewards = R.string.lobby_section_rewards_uri
    val missions = R.string.lobby_section_missions_uri
    val createVoucher = R.string.lobby_section_create_voucher_uri
    val draws = R.string.lobby_section_draws_uri
    val flipAndWin = R.string.lobby_section_flip_and_win_uri

    val newsDialogTitle = R.string.lobby_news_dialog_title
    val newsDialogButton = R.string.lobby_news_dialog_button
}
