package unnamed

/**
 * Defaults describe a page still loading: empty content, Initial state, isLoading true.
 */
data class StaticPageUiState(
    val staticPageContent: ObservableState<String> = observableStateOf(""),
    val staticPageState: ObservableState<ScreenState2> = observableStateOf(ScreenState2.Initial),
    val isLoading: ObservableState<Boolean> = observableStateOf(true),
)
