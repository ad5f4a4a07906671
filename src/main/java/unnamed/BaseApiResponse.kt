package unnamed

/**
 * Base of the backend response models that extend it.
 */
abstract class BaseApiResponse : ApiResponse2()
