package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import kotlinx.coroutines.flow.Flow

/** Paging's types and calls under the names the wallet screen uses. */
typealias PagedItems<T> = LazyPagingItems<T>

@Composable
fun <T : Any> Flow<PagingData<T>>.collectAsPagedItems(): LazyPagingItems<T> = collectAsLazyPagingItems()

internal val LifecycleOwnerLocal get() = LocalLifecycleOwner
