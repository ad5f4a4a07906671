package unnamed

import android.content.Context
import com.squareup.moshi.Moshi

/** The remember-me use case, on its storage (NetworkModule5's provideRememberMeStorage builds it). */
class RememberMeUseCase(
    rememberMeStorageUseCase: RememberMeStorageUseCase,
    moshi: Moshi,
    context: Context,
)
