package unnamed;

public final class EurojackpotLobbyViewModelNames {

    /**
     * Fully qualified class name of the Eurojackpot lobby ViewModel.
     */
    public static String viewModelClassName = "gr.dorberen.store.ui.eurojackpot.fragment.EurojackpotLobbyFragmentViewModel";
}
