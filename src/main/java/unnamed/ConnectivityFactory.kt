/*
 * Assembles a ConnectivityState from the system ConnectivityManager, which is looked up through a
 * Context, and an SdkVersionCheck and NetworkSettings obtained from the factory argument.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager

internal object ConnectivityFactory : Function2<Wr4, Rw3, ConnectivityState> {
	override fun invoke(
		factory: Wr4,
		params: Rw3,
	): ConnectivityState {
		val context = WX2.a(factory)
		// A null or wrongly typed service makes this cast throw.
		val connectivityManager = context
			.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
		val osChecks = factory
			.c(
				SdkVersionCheck::class,
				null,
				null,
			) as SdkVersionCheck
		val networkSettings = factory
			.c(
				NetworkSettings::class,
				null,
				null,
			) as NetworkSettings
		return ConnectivityState(
			connectivityManager,
			osChecks,
			networkSettings,
		)
	}
}
