/*
 * Drives OnboardingDataSourceImpl, built on Retrofit services from StandIn.retrofit and a plain
 * SharedPreferences file, through sign-up, OTP checks, login and password reset against
 * StandIn.backend. Refusals are read through errorId, which gives the errorId of an
 * ApiCustomException or the code of an HttpException, and null when the call succeeds. The code
 * that verifies a number is read from backend.otps, so requestOtp must run before that lookup.
 */
package gr.dorberen.store.data

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.OnboardingApi
import unnamed.OnboardingDataSourceImpl
import unnamed.SessionService

/** The account data source of onboarding and login, through Retrofit, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountDataSourceTest {
    /**
     * StandIn is one object, so this backend and its accounts are shared with the other tests;
     * each test uses its own number.
     */
    private val backend = StandIn.backend
    private val retrofit = StandIn.retrofit()
    private val dataSource = OnboardingDataSourceImpl(
        retrofit.create(OnboardingApi::class.java),
        retrofit.create(SessionService::class.java),
        RuntimeEnvironment.getApplication().getSharedPreferences("t", 0),
    )

    private fun errorId(block: suspend () -> Unit) = StandIn.failure(block)

    @Test
    fun registersVerifiesTheNumberAndLogsIn() = runBlocking {
        val msisdn = "306900000123"
        dataSource.requestOtp(msisdn)
        assertEquals("OTP_VERIFICATION_FAILED", errorId { dataSource.verifyMsisdn(msisdn, "0000") })
        // The !! throws if the verify answer carries no externalLoyalty, so this asserts that it
        // is present and false.
        assertFalse(dataSource.verifyMsisdn(msisdn, backend.otps.getValue(msisdn)).externalLoyalty!!)

        dataSource.signUp(msisdn, "a@b.gr", "Secret1!", true, false, emptyList())
        dataSource.login(msisdn, "Secret1!", false)
        assertEquals("INVALID_USER_PASSWORD", errorId { dataSource.login(msisdn, "wrong", false) })
    }

    @Test
    fun resetsThePasswordWithTheSmsCode() = runBlocking {
        val msisdn = "306900000124"
        dataSource.signUp(msisdn, "c@d.gr", "Old1!", false, false, emptyList())
        // A number that was never signed up is refused with BYOD_NOT_FOUND, before any code is
        // asked for it.
        assertEquals("BYOD_NOT_FOUND", errorId { dataSource.registerAccount("306900000999", "New1!", "1") })
        dataSource.requestOtp(msisdn)
        dataSource.registerAccount(msisdn, "New1!", backend.otps.getValue(msisdn))
        dataSource.login(msisdn, "New1!", false)
    }
}
