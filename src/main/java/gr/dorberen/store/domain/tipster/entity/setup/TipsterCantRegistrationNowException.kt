/*
 * IOException subtype with no message that holds a private end-date string.
 */
package gr.dorberen.store.domain.tipster.entity.setup

import java.io.IOException

class TipsterCantRegistrationNowException(private val dateEnd: String) : IOException()
