/*
 * Full-screen dialog that asks the view model to load breadcrumb data for sportId and renders
 * whatever uiState currently holds. It shows a header with the data's name and a close icon, then
 * either the breadcrumb list or a loading spinner. The dialog only changes when the caller
 * recomposes it with new state. Choosing an item navigates and then closes, while the close icon
 * only closes.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import gr.dorberen.ui.presentation.main_activity.screens.sport_page.SportScreenViewModel

@Composable
fun SportSelectionDialog(
    uiState: SportUiState,
    sportId: String,
    navigateToSportScreen: (sportId: String, sportName: String?) -> Unit,
    closeDialog: () -> Unit,
    viewModel: SportScreenViewModel
) {
    // The background colour comes from a theme that is forced to light mode.
    val theme: GeneralTheme = generalTheme(themeMode = ThemeMode.LIGHT)

    // Dismiss requests are ignored, so back presses and outside taps do not close the dialog;
    // closing goes through closeDialog. Turning off the platform default width lets the content
    // fill the screen.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // Keyed on sportId, so the fetch runs when the dialog enters composition and runs again
        // only when sportId changes, not on every recomposition.
        LaunchedEffect(key1 = sportId){
            viewModel.getSportsBreadCrumb(sportId)
        }
        // The title stays empty while the data is still null.
        val title = uiState.sportSelectionScreenData?.name ?: ""
        val closeButtonDescription = "closeFiltersButton"
        Column(
            Modifier
                .fillMaxSize()
                .background(theme.screenBackground),
            Arrangement.Top,
            Alignment.Start
        ) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weights of 5 and 1 give the title five sixths of the row and the close icon the
                // remaining sixth.
                Row(
                    modifier = Modifier
                        .weight(5f),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A long name is cut to one line and ends with an ellipsis.
                    Text(
                        text = title,
                        modifier = Modifier.padding(vertical = 12.dp),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = AppTheme.typography.bodyLarge
                    )
                }
                Box(
                    modifier = Modifier
                        .weight(1f),
                    contentAlignment = Alignment.CenterEnd
                ) {
                    // The clickable area is only the 12 dp icon itself.
                    Image(
                        painter = painterResource(IconResources.close),
                        contentDescription = closeButtonDescription,
                        modifier = Modifier
                            .width(12.dp)
                            .height(12.dp)
                            .clickable {
                                closeDialog()
                            },
                        colorFilter = ColorFilter.tint(AppTheme.colors.genericTextColor)
                    )
                }
            }

            // Null data shows the spinner in place of the breadcrumbs.
            uiState.sportSelectionScreenData?.let {
                // The selected item's refRecordId and name go to navigation before closeDialog is
                // called.
                TournamentPgBreadCrumbItem(
                    breadCrumbType = BreadCrumbType.SPORTS,
                    breadCrumb = uiState.sportSelectionScreenData,
                    onItemSelected = { item ->
                        navigateToSportScreen(item.refRecordId, item.name)
                        closeDialog()
                    },
                )
            } ?: run {
                LoadingCircle(Modifier.fillMaxWidth())
            }
        }
    }
}
