/*
 * Builds the tipster lobby's navigation graph inside a full-size Box and draws a favourite-users
 * overlay above it. The NavHost starts at uiState.startDestination. It registers one home screen,
 * agent or regular as chosen by uiState.isAgent, then the search, followers, profile, team,
 * avatar, nickname and notification-settings screens. Screen callbacks become calls on one
 * remembered NavController: route navigation, addTipsterProfile with a true or false flag,
 * navigateToTipsterFollowers with a followers or following resource, and popBackStack. Callbacks
 * from the caller are passed through unchanged, and a non-null deepLinkSection opens a profile
 * once per new value.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController

/**
 * leaderboardsDeeplink reaches both homes unchanged, while isFromDeepLink, onNewsClicked,
 * onTermsAndConditionsClicked, onAccountDeleted and onNumberOfLikesNewClicked reach only the
 * regular home. The slip and outcome likes callbacks and onNavigateToOB go to the regular home and
 * the profile screen. onTipsterFollowClicked and hideNumberOfLikesBottomSheet are used only by the
 * overlay.
 */
@Composable
fun TipsterLobbyNavHost(
    uiState: TipsterLobbyUiState,
    leaderboardsDeeplink: Pair<Boolean, Boolean>,
    isFromDeepLink: Boolean,
    deepLinkSection: String?,
    onHomeClicked: () -> Unit,
    onNewsClicked: (String) -> Unit,
    onNavigateToOB: () -> Unit,
    onAccountDeleted: () -> Unit,
    onTermsAndConditionsClicked: (String) -> Unit,
    hideNumberOfLikesBottomSheet: () -> Unit,
    onNumberOfLikesNewClicked: (TipsterFeedItem.TipsterFeedNewUiItem) -> Unit,
    onNumberOfLikesSlipClicked: (TipsterSlipUiItem) -> Unit,
    onNumberOfLikesOutcomeClicked: (TipsterSlipUiItem) -> Unit,
    onTipsterFollowClicked: (String) -> Unit
) {
    // Remembered so the same controller and its back stack survive recomposition; every navigation
    // lambda below, including those in the overlay and in the deep-link effect, acts on this one
    // instance.
    val navController = rememberNavController()

    // Keyed on deepLinkSection, the block runs on first composition and again only when the value
    // changes, so recomposing with the same section does not repeat the call. For example, null,
    // then "s1", then "s1" again gives one addTipsterProfile call; a later change to "s2" gives
    // one more.
    LaunchedEffect(deepLinkSection){
        // A null section makes no call. A non-null one passes false, the flag used for tipster
        // clicks, whereas store clicks elsewhere pass true.
        deepLinkSection?.let { navController.addTipsterProfile(it, false) }
    }

    // Box stacks its children in declaration order, so the favourite-users overlay declared after
    // the NavHost is drawn above whichever destination is showing.
    Box(modifier = Modifier.fillMaxSize()) {
        // startDestination must match a destination that the builder below registers. Which home
        // exists depends on isAgent, so the two uiState fields have to agree whenever the start is
        // a home.
        NavHost(
            navController = navController,
            startDestination = uiState.startDestination,
            modifier = Modifier.fillMaxSize()
        ) {
            // Exactly one home is registered. The agent home gets no news, following, team,
            // avatar, nickname, notification-settings, terms, likes or account-deletion handlers,
            // and receives neither isFromDeepLink nor opapStore. In the regular home, followers
            // and following differ only in the resource passed. For example, a following click
            // with ("x", true) calls navigateToTipsterFollowers("x", true, ResourceIds.following).
            if (uiState.isAgent) {
                // The agent home's followers callback always uses ResourceIds.followers with the
                // section id and flag it receives, and a tipster click opens a profile with false.
                tipsterAgentHomeScreen(
                    leaderboardsDeeplink = leaderboardsDeeplink,
                    onHomeClicked = onHomeClicked,
                    onSearchClicked = {
                        navController.navigate(
                            route = TipsterSearchRoute
                        )
                    },
                    onFollowersClicked = { sectionId, isStore ->
                        navController.navigateToTipsterFollowers(sectionId, isStore, ResourceIds.followers)
                    },
                    onTipsterClicked = { navController.addTipsterProfile(it, false) }
                )
            } else tipsterHomeScreen(
                leaderboardsDeeplink = leaderboardsDeeplink,
                isDeepLink = isFromDeepLink,
                opapStore = uiState.opapStore,
                onHomeClicked = onHomeClicked,
                onSearchClicked = {
                    navController.navigate(
                        route = TipsterSearchRoute
                    )
                },
                onNewsClicked = onNewsClicked,
                onFollowersClicked = { sectionId, isStore ->
                    navController.navigateToTipsterFollowers(sectionId, isStore, ResourceIds.followers)
                },
                onFollowingClicked = { sectionId, isStore ->
                    navController.navigateToTipsterFollowers(sectionId, isStore, ResourceIds.following)
                },
                onFollowingStoreClicked = { navController.addTipsterProfile(it, true) },
                onTipsterClicked = { navController.addTipsterProfile(it, false) },
                onNavigateToOB = onNavigateToOB,
                onTermsAndConditionsClicked = onTermsAndConditionsClicked,
                onFavoriteTeamClicked = {
                    navController.navigate(
                        route = TipsterSelectTeamRoute
                    )
                },
                onAvatarClicked = {
                    navController.navigate(
                        route = TipsterAvatarsRoute
                    )
                },
                changeNicknameClicked = {
                    navController.navigate(
                        route = TipsterChangeNicknameRoute
                    )
                },
                onAccountDeleted = onAccountDeleted,
                onNotificationSettingsClicked = {
                    navController.navigate(
                        route = TipsterNotificationsSettingsRoute
                    )
                },
                onNumberOfLikesNewClicked = onNumberOfLikesNewClicked,
                onNumberOfLikesSlipClicked = onNumberOfLikesSlipClicked,
                onNumberOfLikesOutcomeClicked = onNumberOfLikesOutcomeClicked,
            )

            // The graph as written, with the screens that are out of the build:
            // if(uiState.isAgent) {
            //     // The agent home has no following-section callback. Store clicks open a profile
            //     // with false, unlike the non-agent home.
            //     tipsterAgentHomeScreen(
            //         onAccountDeleted = onHomeClicked,
            //         onNavigateToTipsterLobby = {
            //             navController.navigate(
            //                 route = TipsterLobbyRoute
            //             )
            //         },
            //         onSectionClicked = { sectionId, isFromDeepLink ->
            //             navController.navigateToTipsterFollowers(sectionId, isFromDeepLink, ResourceIds.followers)
            //         },
            //         onStoreClicked = {
            //             navController.addTipsterProfile(it, false)
            //         },
            //         leaderboardsDeeplink = leaderboardsDeeplink
            //     )
            // } else {
            //     // Store clicks pass true and event clicks pass false to addTipsterProfile.
            //     tipsterHomeScreen(
            //         onHomeClicked = onHomeClicked,
            //         onNavigateToTipsterLobby = {
            //             navController.navigate(
            //                 route = TipsterLobbyRoute
            //             )
            //         },
            //         onNewsClicked = onNewsClicked,
            //         onSectionClicked = { sectionId, isFromDeepLink ->
            //             navController.navigateToTipsterFollowers(sectionId, isFromDeepLink, ResourceIds.followers)
            //         },
            //         onSectionClickedUnFollow = { sectionId, isFromDeepLink ->
            //             navController.navigateToTipsterFollowers(sectionId, isFromDeepLink, ResourceIds.following)
            //         },
            //         onStoreClicked = {
            //             navController.addTipsterProfile(it, true)
            //         },
            //         onEventClicked = {
            //             navController.addTipsterProfile(it, false)
            //         },
            //         onNavigateToOB = onNavigateToOB,
            //         onOpenTermsAndConditions = onTermsAndConditionsClicked,
            //         store = uiState.store,
            //         onNavigateToTipsterPicks = {
            //             navController.navigate(
            //                 route = TipsterPicksRoute
            //             )
            //         },
            //         onNavigateToTipsterStats = {
            //             navController.navigate(
            //                 route = TipsterStatsRoute
            //             )
            //         },
            //         onNavigateToTipsterFollows = {
            //             navController.navigate(
            //                 route = TipsterFollowsRoute
            //             )
            //         },
            //         onNumberOfLikesNewClicked = onNumberOfLikesNewClicked,
            //         onNumberOfLikesSlipClicked = onNumberOfLikesSlipClicked,
            //         onNumberOfLikesOutcomeClicked = onNumberOfLikesOutcomeClicked,
            //         onAccountDeleted = onAccountDeleted,
            //         onNavigateToNotificationsSettings = {
            //             navController.navigate(
            //                 route = TipsterNotificationsSettingsRoute
            //             )
            //         },
            //         leaderboardsDeeplink = leaderboardsDeeplink,
            //         isDeepLink = isFromDeepLink
            //     )
            // }

            // // Registered in both branches, so search is reachable whatever the home screen is.
            // tipsterSearchScreen(
            //     onBackClicked = {
            //         navController.popBackStack()
            //     },
            //     onTipsterClicked = { tipsterId, isFromDeepLink ->
            //         navController.addTipsterProfile(tipsterId, isFromDeepLink)
            //     }
            // )

            // // onUserClicked and onUserClickedAlt differ only in the flag passed to
            // // addTipsterProfile.
            // tipsterFollowersScreen(
            //     onBackClicked = {
            //         navController.popBackStack()
            //     },
            //     navigateToHelp = {
            //         navController.navigate(
            //             route = TipsterLobbyRoute
            //         )
            //     },
            //     onUserClicked = {
            //         navController.addTipsterProfile(it, false)
            //     },
            //     onUserClickedAlt = {
            //         navController.addTipsterProfile(it, true)
            //     }
            // )

            // // Profiles can open further profiles and follower lists, so the back stack can grow
            // // deep. Back removes one entry at a time.
            // addTipsterProfileScreen(
            //     store = uiState.store,
            //     onBackClicked = {
            //         navController.popBackStack()
            //     },
            //     onNavigateToTipsterLobby = {
            //         navController.navigate(
            //             route = TipsterLobbyRoute
            //         )
            //     },
            //     onSectionClicked = { tipsterId, isTipster ->
            //         navController.navigateToTipsterFollowers(tipsterId, isTipster, ResourceIds.followers)
            //     },
            //     onSectionClickedAlt = { tipsterId, isTipster ->
            //         navController.navigateToTipsterFollowers(tipsterId, isTipster, ResourceIds.following)
            //     },
            //     onStoreClicked = {
            //         navController.addTipsterProfile(it, true)
            //     },
            //     onEventClicked = {
            //         navController.addTipsterProfile(it, false)
            //     },
            //     onNavigateToOB = onNavigateToOB,
            //     onNumberOfLikesSlipClicked = onNumberOfLikesSlipClicked,
            //     onNumberOfLikesOutcomeClicked = onNumberOfLikesOutcomeClicked
            // )

            // // Back pops only this screen.
            // tipsterSelectTeamScreen(
            //     onBackClicked = {
            //         navController.popBackStack()
            //     }
            // )

            // tipsterSelectAvatarScreen(
            //     onBackClicked = {
            //         navController.popBackStack()
            //     }
            // )

            // tipsterChangeNicknameScreen(
            //     onBackClicked = {
            //         navController.popBackStack()
            //     }
            // )

            // // Close navigates forward to the lobby instead of popping, so the settings entry stays
            // // on the back stack.
            // addNotificationsSettingsScreen(
            //     onBackClicked = {
            //         navController.popBackStack()
            //     },
            //     onCloseClicked = {
            //         navController.navigate(
            //             route = TipsterLobbyRoute
            //         )
            //     },
            //     onNavigateToNotificationDetails = {
            //         navController.addTipsterProfile(it, false)
            //     },
            // )

            tipsterSearchScreen(
                onBackClicked = {
                    navController.popBackStack()
                },
                onSearchResultClicked = { id, isStore -> navController.addTipsterProfile(id, isStore) }
            )

            // Both selection callbacks take a nullable id and ignore null, so a null selection
            // does nothing. A member opens a profile with false and a store with true; for
            // example, onSelectedStore("7") calls addTipsterProfile("7", true). Search calls
            // navigate with no options, so each press pushes another search entry.
            tipsterFollowersScreen(
                onBackClicked = {
                    navController.popBackStack()
                },
                onSearchClicked = {
                    navController.navigate(
                        route = TipsterSearchRoute
                    )
                },
                onSelectedMember = { it?.let { id -> navController.addTipsterProfile(id, false) } },
                onSelectedStore = { it?.let { id -> navController.addTipsterProfile(id, true) } }
            )

            // A profile can open further profiles and follower lists, so the back stack can grow
            // several profiles deep, and each back press removes one entry. The tipster id and
            // isTipster flag go to navigateToTipsterFollowers unchanged, and only the resource
            // differs between followers and following. It shares uiState.opapStore with the
            // regular home.
            tipsterProfileScreen(
                opapStore = uiState.opapStore,
                onBackClicked = { navController.popBackStack() },
                onSearchClicked = { navController.navigate(route = TipsterSearchRoute) },
                onFollowersClicked = { tipsterId, isTipster ->
                    navController.navigateToTipsterFollowers(tipsterId, isTipster, ResourceIds.followers)
                },
                onFollowingClicked = { tipsterId, isTipster ->
                    navController.navigateToTipsterFollowers(tipsterId, isTipster, ResourceIds.following)
                },
                onFollowingStoreClicked = { navController.addTipsterProfile(it, true) },
                onTipsterClicked = { navController.addTipsterProfile(it, false) },
                onNavigateToOB = onNavigateToOB,
                onNumberOfLikesSlipClicked = onNumberOfLikesSlipClicked,
                onNumberOfLikesOutcomeClicked = onNumberOfLikesOutcomeClicked
            )

            // The regular home's favourite-team callback navigates to TipsterSelectTeamRoute. Back
            // here pops one entry, returning to whatever was beneath it.
            tipsterSelectTeamScreen(
                onBackClicked = {
                    navController.popBackStack()
                }
            )

            // The regular home's avatar callback navigates to TipsterAvatarsRoute; this screen's
            // only callback likewise pops one entry.
            tipsterSelectAvatarScreen(
                onBackClicked = {
                    navController.popBackStack()
                }
            )

            // The regular home navigates to TipsterChangeNicknameRoute for nickname changes; as
            // with the two screens above, back only pops one entry.
            tipsterChangeNicknameScreen(
                onBackClicked = {
                    navController.popBackStack()
                }
            )

            // The regular home navigates to TipsterNotificationsSettingsRoute, and the agent home
            // has no such callback. Here onSelectedMember passes the id to addTipsterProfile with
            // false and no null check, unlike the followers screen. Search pushes
            // TipsterSearchRoute, and back pops one entry.
            tipsterNotificationsSettingsScreen(
                onBackClicked = {
                    navController.popBackStack()
                },
                onSearchClicked = {
                    navController.navigate(
                        route = TipsterSearchRoute
                    )
                },
                onSelectedMember = { navController.addTipsterProfile(it, false) }
            )
        }

        // Its state comes from uiState.favoriteUsersUiState rather than from a graph destination,
        // so it can show over any screen. A tipster click hides the likes sheet first and then
        // opens the profile with false, so the sheet is not left over the new destination. A
        // follow click only forwards the id to onTipsterFollowClicked and does not hide the sheet
        // here.
        TipsterFavoriteUsersScreen(
            uiState.favoriteUsersUiState,
            hideNumberOfLikesBottomSheet = {
                hideNumberOfLikesBottomSheet()
            },
            onTipsterClicked = {
                hideNumberOfLikesBottomSheet()
                navController.addTipsterProfile(it, false)
            },
            onTipsterFollowClicked = { tipsterId ->
                onTipsterFollowClicked(tipsterId)
            },
        )
    }
}
