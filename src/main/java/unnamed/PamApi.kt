package unnamed

/** The PAM's Retrofit service on the login's base URL (NetworkModule5's providePamApi); nothing calls it yet. */
interface PamApi
