package unnamed;

import android.os.Bundle;

import androidx.navigation.NavArgs;

/**
 * The arguments of tipsterOnboardingFragment (LobbyDirections.ToTipsterOnboardingAction): whether
 * the player may not register as a tipster, false when not given.
 */
public class TipsterOnboardingArgs implements NavArgs {
    private boolean tipsterUserCanNotRegister = false;

    private TipsterOnboardingArgs() {
    }

    public static TipsterOnboardingArgs fromBundle(Bundle bundle) {
        TipsterOnboardingArgs args = new TipsterOnboardingArgs();
        bundle.setClassLoader(TipsterOnboardingArgs.class.getClassLoader());
        if (bundle.containsKey("tipsterUserCanNotRegister")) {
            args.tipsterUserCanNotRegister = bundle.getBoolean("tipsterUserCanNotRegister");
        }
        return args;
    }

    public boolean getTipsterUserCanNotRegister() {
        return tipsterUserCanNotRegister;
    }
}
