/*
 * Holds composable lambdas as object fields, so each lambda instance is created once, when the
 * object is first used. The public one draws the header text of a lazy list from a string
 * resource, with full width, top padding, and a fixed color, size, weight and alignment. Two
 * private ones render the favorite users screen for previews, one with an empty list and one with
 * four sample users. Both previews keep the list and the name and note inputs in remember, start
 * both inputs at null, and pass empty callbacks for name changes, note changes and dialog
 * dismissal.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

/**
 * Fields are initialized when the object is first accessed. The private preview lambdas can be
 * reached only from inside this object.
 */
object ComposableSingletons {

    /**
     * Заголовок в списке избранных пользователей.
     */
    val itemTitleContent: @Composable LazyItemScope.() -> Unit = {
        // Работа со строковыми ресурсами — получаем текст заголовка
        val titleText: String = stringResource(R.string.hq)
        // Цепочка Modifier-модификаторов: заполнение ширины и отступ сверху
        val headerModifier: Modifier = Modifier
            // Компонент занимает всю ширину доступной области
            .fillMaxWidth()
            // Отступ сверху
            .padding(top = Dimensions.size64)
        // Цвет текста заголовка
        val headerColor = Color.titleColor
        // Размер и вес шрифта
        val headerSize = textSize(14.sp)
        val headerWeight = ColorPalette2.titleWeight
        val headerAlign = TextAlignmentHelper.titleAlign
        Text(
            text = titleText,
            modifier = headerModifier,
            color = headerColor,
            fontSize = headerSize,
            fontWeight = headerWeight,
            textAlign = headerAlign,
        )
    }

    /**
     * Превью с пустым списком избранных пользователей.
     */
    private val previewOneLambda: @Composable () -> Unit = {
        // Пустой список избранных пользователей
        val usersState: MutableState<List<TipsterFavoriteUserUiItem>> = remember { mutableStateOf(value = emptyList()) }
        // Пустое значение имени пользователя (для ввода)
        val nameState: MutableState<String?> = remember { mutableStateOf<String?>(value = null) }
        // Пустое значение заметки (для ввода)
        val noteState: MutableState<String?> = remember { mutableStateOf<String?>(value = null) }
        TipsterFavoriteUsersContent(
            favoriteUsers = usersState,
            newUserName = nameState,
            newUserNote = noteState,
            onNewUserNameChange = {},
            onNewUserNoteChange = {},
            onDismissNewUserDialog = {},
        )
    }

    /**
     * Превью с четырьмя избранными пользователями.
     */
    private val previewTwoLambda: @Composable () -> Unit = {
        // Список из четырёх избранных пользователей
        val usersState: MutableState<List<TipsterFavoriteUserUiItem>> = remember {
            // Данные для каждого избранного пользователя
            val firstUser = TipsterFavoriteUserUiItem(
                id = "1",
                name = "Nick 1",
                notes = null,
                onlineLabelDisplay = true,
                followButton = TipsterFollowButtonUiItem(
                    followingTitle = mutableStateOf(value = true),
                ),
            )
            // Same as the first user except that following starts false, so the preview shows both
            // follow states side by side.
            val secondUser = TipsterFavoriteUserUiItem(
                id = "2",
                name = "Nick 2",
                notes = null,
                onlineLabelDisplay = true,
                followButton = TipsterFollowButtonUiItem(
                    followingTitle = mutableStateOf(value = false),
                ),
            )
            // The only one of the four users with the online label hidden.
            val thirdUser = TipsterFavoriteUserUiItem(
                id = "3",
                name = "Nick 3",
                notes = null,
                onlineLabelDisplay = false,
                followButton = TipsterFollowButtonUiItem(
                    followingTitle = mutableStateOf(value = true),
                ),
            )
            // Repeats the first user's flags, with its own id and name.
            val fourthUser = TipsterFavoriteUserUiItem(
                id = "4",
                name = "Nick 4",
                notes = null,
                onlineLabelDisplay = true,
                followButton = TipsterFollowButtonUiItem(
                    followingTitle = mutableStateOf(value = true),
                ),
            )
            // The list keeps this order, ids 1 to 4, and every id is distinct.
            val usersList = listOf(firstUser, secondUser, thirdUser, fourthUser)
            // Built inside remember with no keys, so the four users and their follow-state holders
            // are created once and kept across recompositions. Each follow flag is its own
            // MutableState and can change without replacing the list.
            mutableStateOf(value = usersList)
        }
        // Пустое значение имени пользователя (для ввода)
        val nameState: MutableState<String?> = remember { mutableStateOf<String?>(value = null) }
        // Пустое значение заметки (для ввода)
        val noteState: MutableState<String?> = remember { mutableStateOf<String?>(value = null) }
        TipsterFavoriteUsersContent(
            favoriteUsers = usersState,
            newUserName = nameState,
            newUserNote = noteState,
            onNewUserNameChange = {},
            onNewUserNoteChange = {},
            onDismissNewUserDialog = {},
        )
    }
}
