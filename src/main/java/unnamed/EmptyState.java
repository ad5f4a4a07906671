package unnamed;

/**
 * String resources the inbox's deep links and promotions show, read through EmptyStateEvent: the
 * scratch games page (a URL), the lotto promotion's toolbar title and the big-winnability error.
 */
public class EmptyState {
    public static int scratchMessage = R.string.scratchMessage;
    public static int lottoPromoTitle = R.string.lottoPromoTitle;
    public static int bigWinnabilityError = R.string.bigWinnabilityError;
}
