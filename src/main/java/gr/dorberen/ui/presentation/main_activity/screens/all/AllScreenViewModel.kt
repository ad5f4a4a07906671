package gr.dorberen.ui.presentation.main_activity.screens.all

import androidx.lifecycle.viewModelScope
import timber.log.Timber
import unnamed.AllScreenUiState
import unnamed.AllSportUi
import unnamed.LoadingState
import unnamed.ApiResult2
import unnamed.CmsUseCase
import unnamed.LanguageSettings
import unnamed.UserAccountProvider
import unnamed.MyCouponsRepository
import unnamed.AzMenuModelManager
import unnamed.RewardsBase
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel for managing the state and data of the AllScreen in the application.
 *
 * The AllScreenViewModel handles fetching and updating data for the AllScreen, including
 * navigation menu items, user login state, my coupons and virtual sports. It interacts with various use
 * cases to retrieve data and ensures the UI state is updated accordingly.
 *
 * @property cmsUseCase The use case responsible for fetching navigation menu items.
 * @property languageUseCase The use case responsible for managing language settings.
 * @property userAccountProvider The use case responsible for observing user login state.
 * @property myCouponsUseCase The use case responsible for observing the user's coupons.
 * @property azMenuModelManager Provides the virtual sports and their images.
 */
class AllScreenViewModel(
    private val cmsUseCase: CmsUseCase,
    private val languageUseCase: LanguageSettings,
    private val userAccountProvider: UserAccountProvider,
    private val myCouponsUseCase: MyCouponsRepository,
    private val azMenuModelManager: AzMenuModelManager,
) : RewardsBase() {

    /**
     * Mutable state of the screen.
     */
    private val uiStateMutable = MutableStateFlow(AllScreenUiState(onEvent = ::onEvent))

    /**
     * State of the screen that can be observed by the UI.
     */
    val uiState = uiStateMutable.asStateFlow()

    private var myCouponsJob: Job? = null

    private var userLoginJob: Job? = null

    /**
     * Must stay below uiStateMutable and uiState, because properties and init blocks run in
     * declaration order and initialize() reads uiState.
     */
    init {
        initialize()
    }

    /**
     * Initializes the ViewModel and fetches the necessary data for the AllScreen.
     */
    private fun initialize() {
        // Only this step runs synchronously. The three below launch coroutines on viewModelScope,
        // so their state updates arrive later.
        updateCategories()
        fetchNavigationMenuItems()
        observeUserLogin()
        observeMyCoupons()
    }

    /**
     * Updates the coupon list while the user is logged in.
     */
    private fun observeMyCoupons() {
        myCouponsJob?.cancel()
        myCouponsJob = viewModelScope.launch {
            myCouponsUseCase.observeCoupons().onEach {
                // Coupons emitted while logged out are dropped, and logging in does not bring them
                // back until the flow emits again.
                if (uiStateMutable.value.loggedIn) {
                    updateState(uiState.value.copy(couponList = it.toPersistentList()))
                }
            }.collect()
        }
    }

    /**
     * Observes the user login state and updates the UI state accordingly.
     */
    private fun observeUserLogin() {
        userLoginJob?.cancel()
        userLoginJob = viewModelScope.launch {
            userAccountProvider.observeLoginState().onEach { isLoggedIn ->
                updateState(uiState.value.copy(loggedIn = isLoggedIn))
            }.collect()
        }
    }

    /**
     * Handles events from the UI and performs the corresponding actions.
     *
     * @param event The event triggered by the UI.
     */
    private fun onEvent(event: AllScreenUiEvent) {
        // LoadData repeats every step of initialize(), including reloading virtual sports and
        // refetching the menu.
        when (event) {
            is AllScreenUiEvent.LoadData -> initialize()
            is AllScreenUiEvent.MyCouponsExpanded -> {
                setMyCouponsExpanded(event.isExpanded)
            }

            is AllScreenUiEvent.MyCouponsViewMoreExpanded -> {
                setMyCouponsViewMoreExpanded(event.isExpanded)
            }
        }
    }

    private fun setMyCouponsExpanded(isExpanded: Boolean) {
        updateState(uiState.value.copy(myCouponsExpandedState = isExpanded))
    }

    private fun setMyCouponsViewMoreExpanded(isExpanded: Boolean) {
        updateState(uiState.value.copy(myCouponsViewMoreExpandedState = isExpanded))
    }

    /**
     * Updates categories.
     */
    private fun updateCategories() {
        val currentState = uiState.value
        // A sport without a chip image URL gets an empty imageSport rather than null.
        val updateVirtualSportList = azMenuModelManager.assetsConfig.virtuals.map {
            AllSportUi(
                id = it.code,
                name = it.title,
                iconUrl = azMenuModelManager.getChipImageUrl(it.imageSportId).orEmpty()
            )
        }

        updateState(currentState.copy(virtualsList = updateVirtualSportList.toPersistentList()))
    }


    /**
     * Updates the current UI state with a new state
     *
     * This method safely updates the screen's state using compareAndSet to handle
     * concurrent updates in a coroutine environment.
     *
     * @param state The new state to be set
     * @see uiState
     * @see AllScreenUiState
     */
    fun updateState(state: AllScreenUiState) {
        uiStateMutable.update { state }
    }


    /**
     * Fetches the navigation menu items from the CMS.
     */
    fun fetchNavigationMenuItems() {
        viewModelScope.launch {
            // The menu is requested for the current language code, and selectedLanguage is written
            // on both outcomes.
            when (val result = cmsUseCase.getNavigationMenu(languageUseCase.languageCode)) {
                is ApiResult2.Success -> {
                    updateState(
                        uiState.value.copy(
                            loadingState = LoadingState.Idle,
                            menuSections = result.data,
                            selectedLanguage = languageUseCase.languageCode
                        )
                    )
                    Timber.tag(AllScreenViewModel::class.java.simpleName)
                        .i("Menu items fetched successfully")
                }

                is ApiResult2.Error -> {
                    // On error, menuSections keeps its previous value, and only loadingState and
                    // selectedLanguage change.
                    updateState(
                        uiState.value.copy(
                            loadingState = LoadingState.Error(),
                            selectedLanguage = languageUseCase.languageCode
                        )
                    )
                }
            }
        }
    }
}
