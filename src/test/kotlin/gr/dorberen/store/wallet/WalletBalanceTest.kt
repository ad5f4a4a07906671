package gr.dorberen.store.wallet

import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.data.StandIn
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.ui.app.AppActivity
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.RefreshUserBalanceUseCase
import unnamed.UserBalanceBroadcast
import unnamed.WagerService
import unnamed.WalletApi

/**
 * The player's balance through the app's wiring: the component builds the use case, repository and
 * data source; the Retrofit services (whose providers wait for the network module) come from the
 * stand-in, signed in.
 */
@RunWith(RobolectricTestRunner::class)
class WalletBalanceTest {
    private val backend = StandIn.backend
    private val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
    private val component = (activity.application as StoreApplication).generatedComponent() as StoreComponent
    private val balance get() = component.get(UserBalanceBroadcast::class.java).balance.value

    private fun signedIn(msisdn: String, balance: Double): List<Any> {
        backend.accounts[msisdn] = Backend.Account(msisdn, "pw", "", null).also { it.balance = balance }
        backend.sessions["wallet-$msisdn"] = msisdn
        val retrofit = StandIn.retrofit(client = OkHttpClient.Builder().addInterceptor {
            it.proceed(it.request().newBuilder().header("Cookie", "SESSION=wallet-$msisdn").build())
        })
        return listOf(retrofit.create(WalletApi::class.java), retrofit.create(WagerService::class.java), StandIn.moshi)
    }

    private fun refresh(local: List<Any>) = runBlocking {
        component.get(RefreshUserBalanceUseCase::class.java, local).refreshBalance()
    }

    @Test
    fun refreshPublishesTheAccountBalance() {
        refresh(signedIn("306900000301", 42.5))
        assertEquals(42.5, balance, 0.0)
    }

    @Test
    fun aFailedRefreshKeepsTheLastBalance() {
        refresh(signedIn("306900000302", 7.0))
        backend.down += "retailapi.example/byod/wallet/balances"
        try {
            refresh(signedIn("306900000303", 99.0))
        } finally {
            backend.down -= "retailapi.example/byod/wallet/balances"
        }
        assertEquals(7.0, balance, 0.0)
    }
}
