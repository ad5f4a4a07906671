/*
 * Extends IOException, so it passes through any code that catches or declares I/O errors.
 */
package gr.dorberen.store.domain.session.entity

import java.io.IOException

class SessionExpiredException : IOException()
