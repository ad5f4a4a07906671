package unnamed

import android.content.Context

object NetworkModule {
    fun provideNotificationManager(context: Context): vI {
        return vI.g(context)
    }

    fun provideTracker(): Gp2 = Gp2.c.a()

    /**
     * Both services use the same base URL, client and converter. Keep the two builders in step.
     */
    fun provideLoyaltyApi(converterFactory: kZ2, okHttpClient: ol3): RetailApi =
        wg4.b().c("https://retailapi.example/")
            .f(okHttpClient)
            .a(converterFactory)
            .d()
            .b(RetailApi::class.java)

    fun provideStoreApi(converterFactory: kZ2, okHttpClient: ol3): StoreApi =
        wg4.b().c("https://retailapi.example/")
            .f(okHttpClient)
            .a(converterFactory)
            .d()
            .b(StoreApi::class.java)
}
