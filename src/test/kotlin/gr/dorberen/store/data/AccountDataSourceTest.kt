package gr.dorberen.store.data

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import gr.dorberen.store.domain.ApiCustomException
import gr.dorberen.store.stub.Backend
import kotlinx.coroutines.runBlocking
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import unnamed.ApiErrorInterceptor
import unnamed.OnboardingApi
import unnamed.OnboardingDataSourceImpl
import unnamed.SessionService
import unnamed.backendConnectionSpecs
import unnamed.backendUrl

/** The account data source of onboarding and login, through Retrofit, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountDataSourceTest {
    private val backend = Backend.start()
    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    private val retrofit = Retrofit.Builder()
        .baseUrl(backendUrl("https://retailapi.example/"))
        .client(
            OkHttpClient.Builder()
                .connectionSpecs(backendConnectionSpecs(listOf(ConnectionSpec.MODERN_TLS)))
                .addInterceptor(ApiErrorInterceptor(moshi))
                .build()
        )
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()
    private val dataSource = OnboardingDataSourceImpl(
        retrofit.create(OnboardingApi::class.java),
        retrofit.create(SessionService::class.java),
        RuntimeEnvironment.getApplication().getSharedPreferences("t", 0),
    )

    private fun errorId(block: suspend () -> Unit): String? =
        try { runBlocking { block() }; null } catch (e: ApiCustomException) { e.errorResponse.errorId }

    @Test
    fun registersVerifiesTheNumberAndLogsIn() = runBlocking {
        val msisdn = "306900000123"
        dataSource.requestOtp(msisdn)
        assertEquals("OTP_VERIFICATION_FAILED", errorId { dataSource.verifyMsisdn(msisdn, "0000") })
        assertFalse(dataSource.verifyMsisdn(msisdn, backend.otps.getValue(msisdn)).externalLoyalty!!)

        dataSource.signUp(msisdn, "a@b.gr", "Secret1!", true, false, emptyList())
        dataSource.login(msisdn, "Secret1!", false)
        assertEquals("INVALID_USER_PASSWORD", errorId { dataSource.login(msisdn, "wrong", false) })
    }

    @Test
    fun resetsThePasswordWithTheSmsCode() = runBlocking {
        val msisdn = "306900000124"
        dataSource.signUp(msisdn, "c@d.gr", "Old1!", false, false, emptyList())
        assertEquals("BYOD_NOT_FOUND", errorId { dataSource.registerAccount("306900000999", "New1!", "1") })
        dataSource.requestOtp(msisdn)
        dataSource.registerAccount(msisdn, "New1!", backend.otps.getValue(msisdn))
        dataSource.login(msisdn, "New1!", false)
    }
}
