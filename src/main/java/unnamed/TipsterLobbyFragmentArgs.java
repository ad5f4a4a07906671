package unnamed;

import android.os.Bundle;

import androidx.navigation.NavArgs;

/**
 * The arguments of tipsterLobbyFragment (LobbyDirections.ToTipsterFeedAction, the tipster deep
 * links): the loyalty id of a profile to open, null when not given.
 */
public class TipsterLobbyFragmentArgs implements NavArgs {
    private String loyaltyId = null;

    private TipsterLobbyFragmentArgs() {
    }

    public static TipsterLobbyFragmentArgs fromBundle(Bundle bundle) {
        TipsterLobbyFragmentArgs args = new TipsterLobbyFragmentArgs();
        bundle.setClassLoader(TipsterLobbyFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("loyaltyId")) {
            args.loyaltyId = bundle.getString("loyaltyId");
        }
        return args;
    }

    public String getLoyaltyId() {
        return loyaltyId;
    }
}
