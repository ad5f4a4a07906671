/*
 * IOException subtype with no message, so callers can catch this case by its type.
 */
package gr.dorberen.store.domain.tipster.entity.onboarding

import java.io.IOException

class TipsterNicknameAlreadyExistsException : IOException()
