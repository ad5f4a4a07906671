package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

/** An information dialog's title and text, as string resources. */
data class InfoDialogProperties(
    val description: Int,
    val title: Int,
)

/** Shows each InfoDialogProperties that [dataSource] receives until it is dismissed. */
@Composable
fun InfoDialog(dataSource: NavigationState<InfoDialogProperties>) {
    val showState = remember { mutableStateOf(false) }
    val properties = remember { mutableStateOf<InfoDialogProperties?>(null) }
    dataSource.ObserveNavigation {
        properties.value = it
        showState.value = true
    }
    properties.value?.let {
        AlertDialogContent(
            showState = showState,
            title = stringResource(it.title),
            description = stringResource(it.description),
        )
    }
}
